/*
 * Toolbar navigation click handler that passes every click to the activity's onBackPressed, making
 * the arrow behave like back.
 */
package com.belnetro.projects.clashofclansbaselayouts.units;

import android.view.View;

public final class VillageUnitsBackClickListener implements View.OnClickListener {
    public final ActivityVillageUnits activity;

    public VillageUnitsBackClickListener(ActivityVillageUnits activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
