/*
 * Shows the village base-layout browser: four tabs (War, Trophy, Farming, Hybrid) over a pager,
 * plus a spinner that picks how the maps are ordered. Choosing a tab or a sort entry stores the
 * choice in selectedTab or sortOrder. It then calls loadMaps with the tab's key, its index and the
 * current order, which starts a LoadMapsTask thread only while a network connection is up.
 * onCreate must run first: it creates the handler, the progress dialog and the views the rest of
 * the class reads, and it hands the tab strip and pager to ActivityVillageMaps2's static fields.
 */
package com.belnetro.projects.clashofclansbaselayouts.ListFragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belnetro.projects.clashofclansbaselayouts.R;

import java.util.ArrayList;
import java.util.List;

import maps.LoadMapsTask;
import maps.MapsPagerAdapter;
import api.ClashApiService;
import com.belnetro.projects.clashofclansbaselayouts.startup.ActivityVillageMaps2;
import com.belnetro.projects.clashofclansbaselayouts.startup.FCViewPager;
import com.rahimlis.badgedtablayout.BadgedTabLayout;

public class ImageGridVillageMaps
  extends AppCompatActivity
{
	/**
	 * Kept in a static field so it can be reached without an instance; each onCreate replaces it
	 * with a new dialog bound to that activity.
	 */
	public static ProgressDialog progressDialog;

	public Handler handler;
	public TabLayout tabLayout;
	public CharSequence title;
	public ViewPager viewPager;

	public ClashApiService service;
	public Spinner sortSpinner;

	/**
	 * Index of the last tab picked, 0 to 3 in the order the tabs are added; the spinner handler
	 * reads it to reload the same category.
	 */
	public int selectedTab=0;

	/**
	 * Clause text passed as the sort argument to every load; it starts as the votes order, which
	 * is what the first spinner entry selects, so loads made before any spinner choice use it.
	 */
	public String sortOrder = " ORDER BY map_votes DESC";
	/**
	 * Each call starts a separate thread and returns at once; earlier loads keep running, and when
	 * offline nothing is started and nothing is shown.
	 */
	public void loadMaps(String key, int type,String sort) {
		if (isNetworkAvailable())
			new Thread(new LoadMapsTask(this, sort, key, type)).start();
	}
	/**
	 * True only when there is an active network that reports being connected; a null active
	 * network gives false.
	 */
	public boolean isNetworkAvailable() {
		Object systemService = getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo activeNetworkInfo = ((ConnectivityManager) systemService).getActiveNetworkInfo();
		boolean conn=false;

		if (activeNetworkInfo != null && activeNetworkInfo.isConnected())
			conn = true;
		return conn;
	}
	@Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_village_maps2);
		handler = new Handler();

        tabLayout= findViewById(R.id.tab_layout1);
        viewPager = findViewById(R.id.pager1);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The map pages set their badges and reload through the village screen's tab strip and pager.
        ActivityVillageMaps2.tabLayout = (BadgedTabLayout) tabLayout;
        ActivityVillageMaps2.viewPager = (FCViewPager) viewPager;

		progressDialog = new ProgressDialog(this);
		sortSpinner = findViewById(R.id.spinner);

		// Data for spinner: most votes, newest, most viewed, most downloaded
		List<String> sortOptions = new ArrayList<>();
		sortOptions.add("\u0628\u06cc\u0634\u062a\u0631\u06cc\u0646 \u0631\u0627\u06cc");
		sortOptions.add("\u062c\u062f\u06cc\u062f \u062a\u0631\u06cc\u0646");
		sortOptions.add("\u0628\u06cc\u0634\u062a\u0631\u06cc\u0646 \u0628\u0627\u0632\u062f\u06cc\u062f");
		sortOptions.add("\u0628\u06cc\u0634\u062a\u0631\u06cc\u0646 \u062f\u0627\u0646\u0644\u0648\u062f");

		// Create an adapter for the spinner

		ArrayAdapter<String> dataAdapter =
				new ArrayAdapter<String>(ImageGridVillageMaps.this, R.layout.spinner_item, sortOptions);

		// Set the drop-down view style
		dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

		// Set the adapter to the spinner
		sortSpinner.setAdapter(dataAdapter);

		// Handle item selection
		sortSpinner.post(new Runnable() {
			@Override
			public void run() {
				// This will execute after the layout pass is completed
				sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
						// The label is matched by text against the same literals put in the list,
						// not by position; for example, choosing the second entry while
						// selectedTab is 1 sets the map_date order and calls loadMaps("Trophy", 1,
						// " ORDER BY map_date DESC").
						String selectedItem = parentView.getItemAtPosition(position).toString();
						// Pick the sort order for the selected item
						if (selectedItem.contains("\u0628\u06cc\u0634\u062a\u0631\u06cc\u0646 \u0631\u0627\u06cc")) {
							sortOrder = " ORDER BY map_votes DESC";
						}
						if (selectedItem.contains("\u062c\u062f\u06cc\u062f \u062a\u0631\u06cc\u0646")) {
							sortOrder = " ORDER BY map_date DESC";
						}
						if (selectedItem.contains("\u0628\u06cc\u0634\u062a\u0631\u06cc\u0646 \u0628\u0627\u0632\u062f\u06cc\u062f")) {
							sortOrder = " ORDER BY map_viewers DESC";
						}
						if (selectedItem.contains("\u0628\u06cc\u0634\u062a\u0631\u06cc\u0646 \u062f\u0627\u0646\u0644\u0648\u062f")) {
							sortOrder = " ORDER BY map_downloads DESC";
						}
						// Reloads the current tab with the new order, using the same index-to-key
						// mapping as the tab listener.
						if(selectedTab==0)
							loadMaps("War",selectedTab,sortOrder);
						if(selectedTab==1)
							loadMaps("Trophy",selectedTab,sortOrder);
						if(selectedTab==2)
							loadMaps("Farming",selectedTab,sortOrder);
						if(selectedTab==3)
							loadMaps("Hybrid",selectedTab,sortOrder);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parentView) {
					}
				});
			}
		});

        TabLayout.Tab warTab = tabLayout.newTab();
        warTab.setText("War");
        tabLayout.addTab(warTab);
        TabLayout.Tab trophyTab = tabLayout.newTab();
        trophyTab.setText("Trophy");
        tabLayout.addTab(trophyTab);
        TabLayout.Tab farmingTab = tabLayout.newTab();
        farmingTab.setText("Farming");
        tabLayout.addTab(farmingTab);
        TabLayout.Tab hybridTab = tabLayout.newTab();
        hybridTab.setText("Hybrid");
        tabLayout.addTab(hybridTab);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        MapsPagerAdapter adapter = new MapsPagerAdapter(this.getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Keep the selected tab in step with the pager
        TabLayout.TabLayoutOnPageChangeListener pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // A tab is selected either by a tap or by the page listener above when a page is swiped;
        // either way its index is stored and that category is loaded with the current sortOrder.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
		{
			@Override
			public void onTabSelected(TabLayout.Tab tab)
			{
				if(tab.getPosition() == 0)
				{
					selectedTab=0;
					ImageGridVillageMaps.this.loadMaps("War",0,sortOrder);

				}
				if(tab.getPosition() == 1)
				{
					selectedTab=1;
					ImageGridVillageMaps.this.loadMaps("Trophy",1,sortOrder);
				}
				if(tab.getPosition() == 2)
				{
					selectedTab=2;
					ImageGridVillageMaps.this.loadMaps("Farming",2,sortOrder);
				}
				if(tab.getPosition() == 3)
				{
					selectedTab=3;
					// Only the Hybrid tab shows a toast when offline; for the other tabs loadMaps
					// skips the load silently.
					if(isNetworkAvailable())
					{
						ImageGridVillageMaps.this.loadMaps("Hybrid",3,sortOrder);
					}
					else
						Toast.makeText(getApplicationContext(), "please connect to internet", Toast.LENGTH_LONG).show();
				}

			}
						// Reselecting the current tab does not reload.
						@Override
						public void onTabReselected (TabLayout.Tab tab)
						{
						}

						@Override
						public void onTabUnselected (TabLayout.Tab tab)
						{
						}
					}
        );

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate reports android.R.id.home; it closes this screen, and
        // the item is still passed on to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        getSupportActionBar().setTitle(this.title);
    }

}
