package com.belnetro.projects.clashofclansbaselayouts.startup;

import com.google.android.material.tabs.TabLayout;

import app.main.MainApplication;

/**
 * A selected tab at position 1 to 4 passes Trophy, Farming, Hybrid or Funny to
 * mapRepository.resetIsNew. Position 0 and any other value pass nothing.
 */
public final class TabPageChangeListener implements TabLayout.OnTabSelectedListener
{
    @Override
    public final void onTabSelected(TabLayout.Tab tab)
    {
        if(tab.getPosition()==1)  MainApplication.mapRepository.resetIsNew("Trophy");
        if(tab.getPosition()==2)  MainApplication.mapRepository.resetIsNew("Farming");
        if(tab.getPosition()==3)  MainApplication.mapRepository.resetIsNew("Hybrid");
        if(tab.getPosition()==4)  MainApplication.mapRepository.resetIsNew("Funny");

    }

    @Override public void onTabUnselected(TabLayout.Tab tab) {}
    @Override public void onTabReselected(TabLayout.Tab tab) {}
}
