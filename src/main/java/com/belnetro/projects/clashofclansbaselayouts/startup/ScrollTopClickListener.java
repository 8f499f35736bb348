/*
 * Scrolls the list of the selected tab back to its first item. It reads the position from
 * ActivityVillageMaps2's static tab strip and the list from that tab's fragment's static
 * RecyclerView. Positions 0 to 4 map to War, Trophy, Farming, Hybrid and Funny; any other position
 * does nothing.
 */
package com.belnetro.projects.clashofclansbaselayouts.startup;

import android.view.View;

import app.tabs.WarTabFragment;
import app.tabs.TrophyTabFragment;
import app.tabs.FarmingTabFragment;
import app.tabs.HybridTabFragment;
import app.tabs.FunnyTabFragment;

public final class ScrollTopClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v)
    {
        // scrollToPosition jumps without animation.
        if(ActivityVillageMaps2.tabLayout.getSelectedTabPosition()==0) { WarTabFragment.warRecyclerView.scrollToPosition(0); }
        if(ActivityVillageMaps2.tabLayout.getSelectedTabPosition()==1) { TrophyTabFragment.trophyRecyclerView.scrollToPosition(0); }
        if(ActivityVillageMaps2.tabLayout.getSelectedTabPosition()==2) { FarmingTabFragment.recyclerView.scrollToPosition(0); }
        if(ActivityVillageMaps2.tabLayout.getSelectedTabPosition()==3) { HybridTabFragment.recyclerView.scrollToPosition(0); }
        if(ActivityVillageMaps2.tabLayout.getSelectedTabPosition()==4) { FunnyTabFragment.recyclerView.scrollToPosition(0); }
    }
}
