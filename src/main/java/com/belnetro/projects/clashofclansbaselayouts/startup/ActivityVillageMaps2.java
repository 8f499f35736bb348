/*
 * Runs the main map-browsing screen: a toolbar showing the town hall level, a sort dialog, a
 * town-hall picker dialog, a grid/list toggle, and a tabbed pager of map lists with a
 * scroll-to-top button. Its static tabLayout, viewPager and viewMode are shared state that
 * ScrollTopClickListener and GridAutoFitLayoutManager read, so onCreate must run before they are
 * used. onCreate loads the saved view mode before the pager's adapter is attached, which lets the
 * first page layouts follow it. One click listener serves the sort, town-hall and grid/list
 * controls by switching on the clicked view's id.
 */
package com.belnetro.projects.clashofclansbaselayouts.startup;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belnetro.projects.clashofclansbaselayouts.R;
import com.rahimlis.badgedtablayout.BadgedTabLayout;

import app.adapters.TabsPagerAdapter;
import app.maps.ui.BackPressListener;
import app.maps.ui.SortDialogClickListener;
import app.maps.ui.TownHallDialogAdapter;
import app.maps.ui.TownHallItemClickListener;
import app.ads.AdManager;

public class ActivityVillageMaps2 extends AppCompatActivity {

    @Override public void onDestroy() {
        super.onDestroy();
    }
    /**
     * finish() marks the screen as finishing before the default back handling runs.
     */
    @Override public void onBackPressed() { finish(); super.onBackPressed(); }
    @Override public void onResume() { super.onResume(); }
    @Override public void onPause() { super.onPause(); }

    public TextView sortText,townhallText;
    public LinearLayout sortLayout,townListLayout,gridListLayout;
    public Toolbar toolbar;
    public AlertDialog townDialog;
    public ListView townListView;
    public View dialogView;
    /**
     * These are static so listeners without an activity reference can reach them. Each onCreate,
     * here or in ActivityVillageMaps, overwrites them with its own views.
     */
    public static BadgedTabLayout tabLayout;
    public static FCViewPager viewPager;
    public String[] townhallItems,sortItems;
    public static FloatingActionButton scrollTopButton;
    public ImageView gridListIcon;
    /**
     * This is the checked entry of the sort dialog; 0 marks the first of sortItems.
     */
    public int sortIndex = 0;
    /**
     * 0 means grid and any other value means a single column, as GridAutoFitLayoutManager reads
     * it. It starts at 1 until onCreate loads the saved value.
     */
    public static int viewMode = 1;



    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_village_maps_5);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new BackPressListener(this));

        townhallText = findViewById(R.id.txt_toolbar_townhall_number);
        // With townHallLevel at 12, the label reads "TH 12".
        townhallText.setText(new StringBuilder().append("TH ").append(AdManager.townHallLevel).toString());
        sortItems = getResources().getStringArray(R.array.sort_items);
        townhallItems = getResources().getStringArray(R.array.townhall_items);

        sortLayout = findViewById(R.id.layout_sort);
        townListLayout = findViewById(R.id.layout_town_list);
        gridListLayout = findViewById(R.id.layout_grid_list);

        sortText = findViewById(R.id.txt_sort);

        // clickListener is a field initializer, so it already exists when onCreate runs these
        // calls.
        sortLayout.setOnClickListener(clickListener);
        townListLayout.setOnClickListener(clickListener);

        LayoutInflater inflater = LayoutInflater.from(this);
        dialogView = inflater.inflate(R.layout.dialog_townhalls, null);
        townListView = dialogView.findViewById(R.id.listview_dialog_towns);
        // The adapter gets eleven drawables, listed from town_hall4 up to town_hall14, alongside
        // the townhallItems strings.
        TownHallDialogAdapter townAdapter = new TownHallDialogAdapter(this,townhallItems,new int[]{R.drawable.town_hall4, R.drawable.town_hall5,R.drawable.town_hall6, R.drawable.town_hall7,R.drawable.town_hall8, R.drawable.town_hall9,R.drawable.town_hall10, R.drawable.town_hall11,R.drawable.town_hall12, R.drawable.town_hall13,R.drawable.town_hall14});
        townListView.setAdapter(townAdapter);
        AlertDialog.Builder townBuilder = new AlertDialog.Builder(this);
        townBuilder.setView(dialogView);
        // The picker dialog is built once here and reused by every show. Its window animation has
        // to be set on the created dialog before it is first shown.
        townDialog = townBuilder.create();
        townDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme_from_left;

        ImageView closeButton = dialogView.findViewById(R.id.img_close);
        closeButton.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { townDialog.dismiss(); } });

        gridListIcon = findViewById(R.id.img_grid_list);

            SharedPreferences preferences = getApplicationContext().getSharedPreferences(AdManager.userInfoTable, Context.MODE_PRIVATE);
            // With no saved value the mode falls back to 1 and shows the list icon; mode 0 shows
            // the grid icon.
            viewMode = preferences.getInt(AdManager.gridListKey, 1);
            if (viewMode == 0) gridListIcon.setImageResource(R.drawable.ic_view_grid);
            else                gridListIcon.setImageResource(R.drawable.ic_view_list);

        gridListLayout.setOnClickListener(clickListener);

        tabLayout =  findViewById(R.id.tab_layout1);
        viewPager =  findViewById(R.id.htab_viewpager);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);

        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setTabFont(ResourcesCompat.getFont(this,R.font.station));
        scrollTopButton = findViewById(R.id.fab_scroll_top);
        scrollTopButton.show();
        scrollTopButton.setOnClickListener(new ScrollTopClickListener());

        tabLayout.addOnTabSelectedListener(new TabPageChangeListener());
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_sort:

                    AlertDialog.Builder builder = new AlertDialog.Builder(ActivityVillageMaps2.this);
                    builder.setTitle("Sort maps by");

                    builder.setSingleChoiceItems(sortItems, sortIndex, new SortDialogClickListener(ActivityVillageMaps2.this));
                    Dialog d = builder.create();

                    // A new sort dialog is built on each click, and its animation goes on the
                    // window after create and before show.
                    d.getWindow().getAttributes().windowAnimations = R.style.DialogTheme_from_right;
                    d.show();
                    break;

                case R.id.layout_town_list:
                    townDialog.show();
                    // Each opening installs a new TownHallItemClickListener, replacing the one set
                    // before.
                    townListView.setOnItemClickListener(new TownHallItemClickListener(ActivityVillageMaps2.this));
                    break;

                case R.id.layout_grid_list:
                    // The saved mode flips; the pages are made anew so their lists lay out in it.
                    viewMode = viewMode == 0 ? 1 : 0;
                    // apply updates the stored value in memory at once and writes it to disk in
                    // the background.
                    getApplicationContext().getSharedPreferences(AdManager.userInfoTable, Context.MODE_PRIVATE).edit().putInt(AdManager.gridListKey, viewMode).apply();
                    gridListIcon.setImageResource(viewMode == 0 ? R.drawable.ic_view_grid : R.drawable.ic_view_list);
                    viewPager.getAdapter().notifyDataSetChanged();
                    break;

            }
        }
    };

}
