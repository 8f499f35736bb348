/*
 * Sends toolbar navigation clicks to the activity's onBackPressed, so the up arrow acts like the
 * back button.
 */
package com.belnetro.projects.clashofclansbaselayouts.News;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final Activity_news activity;

    public BackClickListener(Activity_news activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
