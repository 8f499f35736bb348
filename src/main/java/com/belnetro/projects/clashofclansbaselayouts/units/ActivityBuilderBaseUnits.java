/*
 * Screen that shows six swipeable tabs supplied by BuilderBaseUnitsPagerAdapter. onCreate inflates
 * the shared units layout and installs the toolbar as the action bar. It hides the title and shows
 * a back arrow that BuilderBaseUnitsBackClickListener routes to onBackPressed. It then attaches
 * the adapter to the ViewPager and binds the TabLayout to it, which takes the tab titles from
 * getPageTitle.
 */
package com.belnetro.projects.clashofclansbaselayouts.units;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belnetro.projects.clashofclansbaselayouts.R;
import com.belnetro.projects.clashofclansbaselayouts.startup.ActivityVillageMaps2;

public class ActivityBuilderBaseUnits extends AppCompatActivity {

    public Toolbar toolbar;
    /**
     * Static, so it always points to the TabLayout of the most recently created screen of this
     * kind.
     */
    public static TabLayout tabLayout;
    public ViewPager viewPager;

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_village_units);

        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        this.toolbar.setNavigationOnClickListener(new BuilderBaseUnitsBackClickListener(this));
        // Writes 0 into the static viewMode that ActivityVillageMaps2 also holds, each time this
        // screen is created.
        ActivityVillageMaps2.viewMode = 0;

        tabLayout = findViewById(R.id.tab_layout1);
        viewPager = findViewById(R.id.htab_viewpager);
        BuilderBaseUnitsPagerAdapter compositePagerAdapter = new BuilderBaseUnitsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(compositePagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

    }

    public final void onBackPressed() {
        super.onBackPressed();
    }

}
