/*
 * Click handler that turns a tap into onBackPressed on the held ActivityVillageMaps2, so the view
 * acts like the system Back key; the tapped view is not used.
 */
package app.maps.ui;

import android.view.View;

import com.belnetro.projects.clashofclansbaselayouts.startup.ActivityVillageMaps2;

public
final class BackPressListener
    implements View.OnClickListener {
    public final ActivityVillageMaps2 activity;

    public BackPressListener(
        final ActivityVillageMaps2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(
        final View view) {
        this.activity.onBackPressed();
    }
}
