/*
 * Click listener that ignores which view was clicked and makes the click act like the back button
 * on the ActivityTelribexMaps given at construction.
 */
package app.telribex.ui;

import android.view.View;

import com.belnetro.projects.clashofclansbaselayouts.builderhalls.ActivityTelribexMaps;

/**
 * 直接执行返回操作。
 */
public final class BackClickListener implements View.OnClickListener {
    public final ActivityTelribexMaps activity;
    public BackClickListener(ActivityTelribexMaps activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        activity.onBackPressed();

    }
}
