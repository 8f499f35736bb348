package com.belnetro.projects.clashofclansbaselayouts.startup;

import com.google.android.material.tabs.TabLayout;

import app.main.MainApplication;

/**
 * In c, a tab whose d is 1 to 4 passes Trophy, Farming, Hybrid or Funny to tokenStore.i. Position
 * 0 and any other value pass nothing.
 */
public final class TabPageChangeListener implements TabLayout.d_2
{
    @Override
    public final void c(TabLayout.g_2 tab)
    {
        if(tab.d==1)  MainApplication.tokenStore.i("Trophy");
        if(tab.d==2)  MainApplication.tokenStore.i("Farming");
        if(tab.d==3)  MainApplication.tokenStore.i("Hybrid");
        if(tab.d==4)  MainApplication.tokenStore.i("Funny");

    }

    @Override public void a(TabLayout.g_2 tab) {}
    @Override public void b() {}
}
