package com.belnetro.projects.clashofclansbaselayouts.units;

import android.view.View;

/**
 * Makes the toolbar arrow follow the same path as the system back button.
 */
public final class BuilderBaseUnitsBackClickListener implements View.OnClickListener {
    public final ActivityBuilderBaseUnits activity;

    public BuilderBaseUnitsBackClickListener(ActivityBuilderBaseUnits activityGamingMaps1) {
        this.activity = activityGamingMaps1;
    }

    public final void onClick(View it) {
        this.activity.onBackPressed();
    }
}
