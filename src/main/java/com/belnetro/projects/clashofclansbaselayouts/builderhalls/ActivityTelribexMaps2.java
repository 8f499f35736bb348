/*
 * Shows builder-base maps for AdManager.telribexLevel through a ViewPager whose pages come from
 * ViewPagerAdapter, with the same toolbar controls as the RecyclerView screen: a sort dialog, a
 * level dialog and a grid/list toggle. onCreate builds all views and dialogs once, and the sort
 * and level choices are handled by Maps2 listeners that receive this activity. The grid/list mode
 * is kept in the static ActivityVillageMaps2.viewMode and in SharedPreferences under
 * AdManager.gridListKey, and the toggle updates both before telling the pager adapter that its
 * data changed.
 */
package com.belnetro.projects.clashofclansbaselayouts.builderhalls;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdManager;
import app.telribex.ui.Maps2BackClickListener;
import app.telribex.ui.Maps2TelribexSelectListener;
import app.telribex.ui.Maps2SortDialogListener;
import app.maps.ui.TownHallDialogAdapter;

import com.belnetro.projects.clashofclansbaselayouts.R;
import com.belnetro.projects.clashofclansbaselayouts.startup.ActivityVillageMaps2;

import pager.ViewPagerAdapter;

@SuppressWarnings({"deprecation", "ConstantConditions"})
public class ActivityTelribexMaps2 extends AppCompatActivity {

    public Toolbar toolbar;

    public SharedPreferences prefs;

    public TextView townhallNumberText, sortText;

    public ImageView gridListIcon;

    public int sortSelection = 0;

    public String[] sortItems;
    public String[] telribexItems;

    public LinearLayout sortLayout, townListLayout, gridListLayout;

    // Static, so the pager is reachable without a reference to this activity; each onCreate
    // replaces it with the newly found view.
    public static ViewPager viewPager;

    public View dialogView;
    public ListView townsListView;

    public AlertDialog townDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telribex_maps_2);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);

        toolbar.setNavigationOnClickListener(new Maps2BackClickListener(this));

        townhallNumberText = findViewById(R.id.txt_toolbar_townhall_number);

        // The level is read from AdManager.telribexLevel only at creation, so the title is set
        // once here.
        String landingText = "Telribex " + AdManager.telribexLevel;
        townhallNumberText.setText(landingText);

        Resources res = getResources();
        sortItems = res.getStringArray(R.array.sort_items);
        telribexItems = res.getStringArray(R.array.telribex_items);

        sortLayout = findViewById(R.id.layout_sort);
        townListLayout = findViewById(R.id.layout_town_list);
        gridListLayout = findViewById(R.id.layout_grid_list);
        sortText = findViewById(R.id.txt_sort);

        ProgressBar progressBar = findViewById(R.id.progressBar);

        sortLayout.setOnClickListener(clickListener);

        townListLayout.setOnClickListener(clickListener);


        final ViewPagerAdapter adapter;

        // Set up the ViewPager with the sections adapter.
        viewPager = findViewById(R.id.htab_viewpager);

        // Built on the support fragment manager, so the pages are fragments managed by this
        // activity.
        adapter = new ViewPagerAdapter(getSupportFragmentManager());

        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflated once with no parent and reused every time the level dialog opens.
        dialogView = layoutInflater.inflate(R.layout.dialog_townhalls, null);
        townsListView = dialogView.findViewById(R.id.listview_dialog_towns);

        TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
        dialogTitle.setText("choice Telribex");

        // The level names and six icons, listed in ascending builder_hall order, go to the
        // dialog's list adapter.
        TownHallDialogAdapter townAdapter = new TownHallDialogAdapter(this, telribexItems, new int[]{
                R.drawable.builder_hall4,
                R.drawable.builder_hall5,
                R.drawable.builder_hall6,
                R.drawable.builder_hall7,
                R.drawable.builder_hall8,
                R.drawable.builder_hall9
        });

        townsListView.setAdapter(townAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        // Created once here and shown again on each tap of the level control, so the title,
        // adapter and close handler set above persist across openings.
        townDialog = builder.create();

        // set in and out animations from left
        Window windowTown = townDialog.getWindow();
        WindowManager.LayoutParams attributesTown = windowTown.getAttributes();
        attributesTown.windowAnimations = R.style.DialogTheme_from_left;

        ImageView closeDialogImage = dialogView.findViewById(R.id.img_close);

        closeDialogImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                townDialog.dismiss();
            }
        });

        gridListIcon = findViewById(R.id.img_grid_list);

        // get grid list pref and set icon
        prefs = getApplicationContext().getSharedPreferences(AdManager.userInfoTable, Context.MODE_PRIVATE);
        // Defaults to 1 when nothing is stored, which shows the list icon; the value is written to
        // the shared static so that other screens reading it see the same mode.
        ActivityVillageMaps2.viewMode = prefs.getInt(AdManager.gridListKey, 1);
        if (ActivityVillageMaps2.viewMode == 0) {
            gridListIcon.setImageResource(R.drawable.ic_view_grid);
        } else {
            gridListIcon.setImageResource(R.drawable.ic_view_list);
        }

        gridListLayout.setOnClickListener(clickListener);

    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    // These lifecycle methods only delegate to the superclass; final keeps subclasses from
    // overriding them.
    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    // One listener serves the three toolbar controls and tells them apart by view id.
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_sort: {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ActivityTelribexMaps2.this);
                    builder.setTitle("Sort maps by");
                    // The dialog opens with sortSelection checked; Maps2SortDialogListener
                    // receives this activity and handles the picked row.
                    builder.setSingleChoiceItems(sortItems, sortSelection, new Maps2SortDialogListener(ActivityTelribexMaps2.this));
                    Dialog sortDialog = builder.create();

                    // set in and out animations from right
                    Window window = sortDialog.getWindow();
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.windowAnimations = R.style.DialogTheme_from_right;

                    sortDialog.show();
                    break;
                }

                case R.id.layout_town_list: {
                    townDialog.show();
                    // Set on every opening, replacing any earlier item listener on the reused
                    // dialog's list.
                    townsListView.setOnItemClickListener(new Maps2TelribexSelectListener(ActivityTelribexMaps2.this));
                    break;
                }

                case R.id.layout_grid_list: {

                    // title icon
                    if (ActivityVillageMaps2.viewMode == 0) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt(AdManager.gridListKey, 1);
                        editor.apply();
                        gridListIcon.setImageResource(R.drawable.ic_view_list);
                        ActivityVillageMaps2.viewMode = 1;
                    } else {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt(AdManager.gridListKey, 0);
                        editor.apply();
                        gridListIcon.setImageResource(R.drawable.ic_view_grid);
                        ActivityVillageMaps2.viewMode = 0;
                    }
                    // the page is made anew, so its list lays out in the new mode
                    viewPager.getAdapter().notifyDataSetChanged();

                    break;
                }
            }
        }
    };

}
