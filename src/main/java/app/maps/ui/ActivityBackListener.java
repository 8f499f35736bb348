/*
 * Click handler that makes a tapped view act like the system Back key on the held
 * Activity_map_details2.
 */
package app.maps.ui;

import android.view.View;

import com.belnetro.projects.clashofclansbaselayouts.startup.Activity_map_details2;

public final class ActivityBackListener
    implements View.OnClickListener {
    public final Activity_map_details2 activity;

    public ActivityBackListener(
        final Activity_map_details2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(
        final View view) {
        // The clicked view itself is ignored; only the stored activity is used.
        this.activity.onBackPressed();
    }
}
