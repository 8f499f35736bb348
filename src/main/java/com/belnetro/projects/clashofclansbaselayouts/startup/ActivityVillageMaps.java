/*
 * Builds a map-browsing screen with a collapsing app bar, a tab strip and a page pager. It
 * publishes its tab strip and pager into ActivityVillageMaps2's static fields, so code that reads
 * those fields acts on this screen. The back arrow runs the normal back handling, and the floating
 * button shows a snackbar.
 */
package com.belnetro.projects.clashofclansbaselayouts.startup;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.belnetro.projects.clashofclansbaselayouts.R;
import com.rahimlis.badgedtablayout.BadgedTabLayout;

import app.adapters.TabsPagerAdapter;
import app.maps.ui.AppBarOffsetListener;

public class ActivityVillageMaps extends AppCompatActivity {

    public Toolbar toolbar;
    public TabLayout tabLayout;
    public ViewPager viewPager;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_village_maps_3);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { onBackPressed(); } });
        tabLayout = findViewById(R.id.tab_layout1);
        viewPager =  findViewById(R.id.htab_viewpager);
        // The tabs set their badges and reload through the village screen's tab strip and pager.
        ActivityVillageMaps2.tabLayout = (BadgedTabLayout) tabLayout;
        // These casts need the layout to supply a BadgedTabLayout and an FCViewPager, or they
        // throw ClassCastException. ActivityVillageMaps2 writes the same fields, so whichever
        // screen is created last owns them.
        ActivityVillageMaps2.viewPager = (FCViewPager) viewPager;
        final CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        // A single space keeps the collapsing title blank.
        collapsingToolbar.setTitle(" ");
        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        appBarLayout.setExpanded(true);
        final Handler handler = new Handler();
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this, collapsingToolbar));
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new FabSnackbarListener());
        // The adapter is attached before setupWithViewPager so the tab strip builds its tabs from
        // the adapter's pages.
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }
}
