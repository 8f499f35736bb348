/*
 * Shows the builder-base maps for the level in AdManager.telribexLevel in a RecyclerView, first
 * reading the locally stored rows and then requesting rows from the server. onCreate wires the
 * toolbar, the sort, level and grid/list controls, and calls loadMaps, whose listener builds the
 * layout manager and adapter when it is called; until then layoutManager and mapAdapter stay null,
 * and the grid toggle checks for that. The layout mode lives in two places, the static
 * ActivityVillageMaps2.viewMode mirrored into SharedPreferences and layoutManager.layoutMode, and
 * the toggle flips both. From the second call on, onResume copies stored per-map state back into
 * the shown list.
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
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.telribex.ui.BackClickListener;
import app.telribex.ui.TelribexSelectListener;
import app.telribex.ui.SortDialogListener;
import app.main.MainApplication;
import app.maps.ui.MapListAdapter;
import app.maps.ui.TownHallDialogAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belnetro.projects.clashofclansbaselayouts.R;
import com.belnetro.projects.clashofclansbaselayouts.maps.Maps;
import com.belnetro.projects.clashofclansbaselayouts.startup.ActivityVillageMaps2;
import com.belnetro.projects.clashofclansbaselayouts.startup.GridAutoFitLayoutManager;

import java.util.ArrayList;
import java.util.List;

import loader.BuilderBaseMapsListener;
import loader.MapResponseCallback;
import api.ClashApiService;
import network.ApiClient;

@SuppressWarnings({"deprecation", "ConstantConditions"})
public class ActivityTelribexMaps extends AppCompatActivity {

    public Toolbar toolbar;

    // Raw list handed to MapListAdapter; the maps listener appends the re-queried rows to it, so
    // the adapter and this field share one list.
    public ArrayList mapItems = new ArrayList<>();

    public SharedPreferences prefs;

    // Static, so it is shared by every instance of this activity and reachable without one; it
    // stays null until the maps listener runs, and onResume and the grid toggle check for that.
    public static MapListAdapter mapAdapter;

    public static FloatingActionButton fabScrollTop;

    public TextView townhallNumberText, sortText;

    public ImageView gridListIcon;

    // Index of the checked row in the sort dialog; it starts at 0 and is passed to
    // setSingleChoiceItems, so the dialog opens with that row checked.
    public int sortSelection = 0;

    public String[] sortItems;
    public String[] telribexItems;

    public LinearLayout sortLayout, townListLayout, gridListLayout;

    public RecyclerView recyclerView;
    public GridAutoFitLayoutManager layoutManager;
    // Rows read from the repository before the network request, kept so that saveMaps can be given
    // both the old and the new list.
    public ArrayList cachedMaps;
    // The list the screen shows: it starts as cachedMaps, may be replaced by the server result,
    // and is finally replaced by a fresh repository query in the listener; onResume walks it by
    // index.
    public List<Maps> maps;
    public ProgressBar progressBar;
    public TextView txtPleaseWait;

    public View dialogView;
    public ListView townsListView;
    public AlertDialog townDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telribex_maps_);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);

        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        townhallNumberText = findViewById(R.id.txt_toolbar_townhall_number);
        // The level is read from AdManager.telribexLevel only here, so the title is set once per
        // creation of the activity.
        String landingText = "Telribex " + AdManager.telribexLevel;
        townhallNumberText.setText(landingText);

        Resources res = getResources();
        sortItems = res.getStringArray(R.array.sort_items);
        telribexItems = res.getStringArray(R.array.telribex_items);

        sortLayout = findViewById(R.id.layout_sort);
        townListLayout = findViewById(R.id.layout_town_list);
        gridListLayout = findViewById(R.id.layout_grid_list);
        sortText = findViewById(R.id.txt_sort);

        recyclerView = findViewById(R.id.recycler_view);
        progressBar = findViewById(R.id.progressBar);
        txtPleaseWait = findViewById(R.id.txt_please_wait);

        sortLayout.setOnClickListener(clickListener);

        townListLayout.setOnClickListener(clickListener);

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflated once with no parent and reused for every opening of the level dialog.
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
        // Defaults to 1 when nothing is stored yet, so a first run shows the list icon; the value
        // goes into the shared static so that other screens reading it see the same mode.
        ActivityVillageMaps2.viewMode = prefs.getInt(AdManager.gridListKey, 1);
        if (ActivityVillageMaps2.viewMode == 0) {
            gridListIcon.setImageResource(R.drawable.ic_view_grid);
        } else {
            gridListIcon.setImageResource(R.drawable.ic_view_list);
        }

        gridListLayout.setOnClickListener(clickListener);

        // The RecyclerView gets its layout manager and adapter later, inside the listener that
        // loadMaps registers, not here.
        loadMaps();

        fabScrollTop = findViewById(R.id.fab_scroll_top);
        fabScrollTop.show();

        fabScrollTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight to the first item without a smooth scroll.
                recyclerView.scrollToPosition(0);
            }
        });

    }

    // One listener serves the three toolbar controls and tells them apart by view id.
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_sort: {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ActivityTelribexMaps.this);
                    builder.setTitle("Sort maps by");
                    // The dialog opens with sortSelection checked; picking a row is handled by
                    // SortDialogListener, which receives this activity.
                    builder.setSingleChoiceItems(sortItems, sortSelection, new SortDialogListener(ActivityTelribexMaps.this));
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
                    // The dialog is the one built in onCreate, and its item listener is set again
                    // on every opening, replacing the previous one.
                    townsListView.setOnItemClickListener(new TelribexSelectListener(ActivityTelribexMaps.this));
                    break;
                }

                case R.id.layout_grid_list: {

                    // recyclerView layout
                    if (layoutManager != null && mapAdapter != null) {

                        if (layoutManager.layoutMode == 0) {
                            layoutManager.layoutMode = 1;
                        } else {
                            layoutManager.layoutMode = 0;
                        }

                        // Mode 0 uses GridAutoFitLayoutManager.spanCount columns and any other
                        // mode uses one column; for example, a tap turns layoutMode 1 into 0 and
                        // the span goes from 1 to spanCount.
                        layoutManager.setSpanCount(layoutManager.layoutMode == 0 ? GridAutoFitLayoutManager.spanCount : 1);
                        // Every item is rebound so its views match the new column count.
                        mapAdapter.notifyItemRangeChanged(0, mapAdapter.getItemCount());
                    }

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

                    break;
                }
            }
        }
    };

    public final void loadMaps() {

        // Local rows for this level and the builderbase layout, ordered by
        // AdManager.orderByClause; the last argument is false here and true in the listener's
        // re-query.
        cachedMaps = MainApplication.mapRepository.queryMaps(
                AdManager.telribexLevel,
                "builderbase", AdManager.orderByClause, false);

        // maps starts as the cached rows, so if the listener receives null it still saves and
        // shows these.
        maps = cachedMaps;

        // For loading maps
        BuilderBaseMapsListener readVillageMapsFinalListener = new BuilderBaseMapsListener() {
            @Override
            public void onBuilderBaseMapsLoaded(List<Maps> loadedMaps) {

                // Converts the card width from pixels to dp for the layout manager; for example,
                // 360 px at density 2.0 gives 180, and the cast drops any fraction.
                int columnWidthDp = (int) (getResources().getDimension(R.dimen.cardview_item_maps_grid_width) / getResources().getDisplayMetrics().density);
                layoutManager = new GridAutoFitLayoutManager(getApplicationContext(), columnWidthDp);
                recyclerView.setLayoutManager(layoutManager);
                // With no item animator, the notifyItemChanged calls from onResume and the grid
                // toggle redraw without change animations.
                recyclerView.setItemAnimator(null);

                // replace old maps by new one
                if (loadedMaps != null) {
                    maps = loadedMaps;
                }

                // save maps
                MainApplication.mapRepository.saveMaps(maps, cachedMaps);

                // refresh our data
                maps = MainApplication.mapRepository.queryMaps(
                        AdManager.telribexLevel,
                        "builderbase",
                        AdManager.orderByClause, true);

                // copy to mapItems
                for (int i = 0; i < maps.size(); i++) {
                    mapItems.add(maps.get(i));
                }

                mapAdapter = new MapListAdapter(ActivityTelribexMaps.this, mapItems);

                recyclerView.setAdapter(mapAdapter);
                // Runs after the adapter is attached, so the rows just queried were read before
                // this reset.
                MainApplication.mapRepository.resetIsNew("builderbase");

            }
        };

        ClashApiService clashApiService = ApiClient.getInstance().getService();

        // request the maps from the server
        clashApiService.readMaps(ApiClient.serviceUrl(), "readVillageMapsFinal",
                " WHERE map_layout LIKE 'builderbase' AND map_townhall = " + AdManager.telribexLevel + AdManager.orderByClause)
                .enqueue(new MapResponseCallback(progressBar, readVillageMapsFinalListener, txtPleaseWait));
    }

    // Only delegates to the superclass; final keeps subclasses from overriding it.
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onResume() {
        // The first resume follows onCreate, where loadMaps already starts filling the list, so
        // only later resumes refresh it.
        if (firstResume) {
            firstResume = false;
        } else {

            if (maps != null && mapAdapter != null) {
                // reload the stored state of each map and refresh the view
                ArrayList<Maps> copyMaps = MainApplication.mapRepository.queryMaps(
                        AdManager.telribexLevel,
                        "builderbase",
                        AdManager.orderByClause, false);
                for (int i = 0; i < maps.size(); i++) {

                    maps.get(i).setIs_new(copyMaps.get(i).getIs_new());
                    maps.get(i).setMap_votes(copyMaps.get(i).getMap_votes());
                    maps.get(i).setLike(copyMaps.get(i).getLike());
                    maps.get(i).setFavorite(copyMaps.get(i).getFavorite());
                    maps.get(i).setMap_downloads(copyMaps.get(i).getMap_downloads());
                    maps.get(i).setIs_viewed(copyMaps.get(i).getIs_viewed());
                    maps.get(i).setIs_downloaded(copyMaps.get(i).getIs_downloaded());
                    maps.get(i).setMap_viewers(copyMaps.get(i).getMap_viewers());

                    // Each refreshed row is rebound on its own instead of rebinding the whole
                    // list.
                    mapAdapter.notifyItemChanged(i);
                } // for
            } // if
        }

        super.onResume();
    }

    // Initialized when the activity is constructed, so it is already true when onResume first
    // runs, even though it is declared after that method.
    public boolean firstResume = true;

}
