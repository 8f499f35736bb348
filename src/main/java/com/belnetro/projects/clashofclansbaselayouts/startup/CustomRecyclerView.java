/*
 * A RecyclerView that cuts vertical fling speed to a fifth; horizontal flings pass through
 * unchanged.
 */
package com.belnetro.projects.clashofclansbaselayouts.startup;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    // Slows down vertical flings
    @Override
    public final boolean fling(int velocityX, int velocityY)
    {
        // The compound multiply truncates back to int, so 1234 becomes 246.
        velocityY *= 0.2;
        return super.fling(velocityX, velocityY);
    }
}
