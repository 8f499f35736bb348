/*
 * A ViewPager whose touch handling can be switched off through swipeEnabled.
 */
package com.belnetro.projects.clashofclansbaselayouts.startup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class FCViewPager extends ViewPager {

    public boolean swipeEnabled = true;

    public FCViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When swipeEnabled is false, the && skips super, so the pager neither intercepts nor
        // consumes touches and no swipe starts. Changing pages from code is unaffected.
        return this.swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.swipeEnabled && super.onTouchEvent(event);
    }

    public void setEnableSwipe(boolean enable) {
        this.swipeEnabled = enable;
    }

}
