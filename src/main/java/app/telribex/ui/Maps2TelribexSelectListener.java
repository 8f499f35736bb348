/*
 * Handles a pick in the level list of ActivityTelribexMaps2: it highlights the picked row, sets
 * the shared AdManager.telribexLevel, closes the dialog, resets the builder-map tracking state and
 * asks the pager adapter to refresh.
 */
package app.telribex.ui;

import android.view.View;
import android.widget.AdapterView;

import app.ads.AdManager;

import com.belnetro.projects.clashofclansbaselayouts.R;
import com.belnetro.projects.clashofclansbaselayouts.builderhalls.ActivityTelribexMaps2;

public final class Maps2TelribexSelectListener implements AdapterView.OnItemClickListener {
    public final ActivityTelribexMaps2 activity;
    public Maps2TelribexSelectListener(ActivityTelribexMaps2 activity) {
        this.activity = activity;
    }
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int p, long id) {

        // Resets every row to the default selector, then marks the clicked row with the pressed
        // color.
        for (int i = 0; i < parent.getChildCount(); i++) {
            parent.getChildAt(i).setBackground(activity.getResources().getDrawable(R.drawable.selector_dialog_town_items_background));

            view.setBackgroundColor(activity.getResources().getColor(R.color.pressed_color));
        }
        // List positions start at level 4: position 0 gives 4, and position 2 gives 6.
        AdManager.telribexLevel = p + 4;
        activity.townhallNumberText.setText("Telribex " + AdManager.telribexLevel);


        activity.townDialog.dismiss();
        AdManager.newBuilderMapIds.clear();
        AdManager.builderMapCounter = 0;
        ActivityTelribexMaps2.viewPager.getAdapter().notifyDataSetChanged();
    }
}
