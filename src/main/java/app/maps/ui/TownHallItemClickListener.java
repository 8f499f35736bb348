/*
 * Handles a pick in the town hall dialog of ActivityVillageMaps2. It restyles the rows, turns the
 * position into a level and shows it as "TH n", then closes the dialog. Finally it clears the five
 * AdManager new-map id collections, resets the village map counter and refreshes the shared view
 * pager.
 */
package app.maps.ui;

import android.view.View;
import android.widget.AdapterView;

import app.ads.AdManager;
import com.belnetro.projects.clashofclansbaselayouts.R;
import com.belnetro.projects.clashofclansbaselayouts.startup.ActivityVillageMaps2;

public
final class TownHallItemClickListener
    implements AdapterView.OnItemClickListener {
    public final ActivityVillageMaps2 activity;

    @Override
    public final void onItemClick(
        final AdapterView<?> adapterView,
        final View view,
        final int position,
        final long id) {
        // Each visible row gets the selector background back, and the tapped row gets the pressed
        // colour.
        for (int i = 0; i < adapterView.getChildCount(); ++i) {
            adapterView.getChildAt(i).setBackground(
                this.activity.getResources()
                    .getDrawable(R.drawable.selector_dialog_town_items_background));
            view.setBackgroundColor(
                this.activity.getResources()
                    .getColor(R.color.pressed_color));
        }
        // Levels start at 4, so position 0 is TH 4 and position 6 is TH 10.
        AdManager.townHallLevel =
            position + 4;
        this.activity.townhallText.setText(
            new StringBuilder("TH ").append(AdManager.townHallLevel).toString());
        this.activity.townDialog.dismiss();
        AdManager.newTrophyMapIds.clear();
        AdManager.newFarmingMapIds.clear();
        AdManager.newHybridMapIds.clear();
        AdManager.newFunnyMapIds.clear();
        AdManager.newWarMapIds.clear();
        AdManager.villageMapCounter = 0;
        ActivityVillageMaps2.viewPager.getAdapter().notifyDataSetChanged();
    }

    public TownHallItemClickListener(
        final ActivityVillageMaps2 activity) {
        this.activity = activity;
    }
}
