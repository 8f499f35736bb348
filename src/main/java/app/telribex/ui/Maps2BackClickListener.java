/*
 * Counterpart of the back listener for ActivityTelribexMaps, bound to ActivityTelribexMaps2: any
 * click on the view calls that activity's onBackPressed.
 */
package app.telribex.ui;

import android.view.View;

import com.belnetro.projects.clashofclansbaselayouts.builderhalls.ActivityTelribexMaps2;

public final class Maps2BackClickListener implements View.OnClickListener {
    public final ActivityTelribexMaps2 activity;
    public Maps2BackClickListener(ActivityTelribexMaps2 activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
