/*
 * Tab for units in the "Builder_Base_Army_Buildings" subset. It starts from the rows already
 * cached in SQLite and passes the progress bar and category to UnitsLoader. In the callback it
 * sets up a grid and uses the loaded list unless it is null. It writes that list into the table,
 * updating ids found in the pre-load snapshot and inserting the rest, then reads the table back in
 * unit_date order for a new UnitsAdapter. A tap on a card with a site link opens that link in a
 * browser.
 */
package com.belnetro.projects.clashofclansbaselayouts.units;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.main.MainApplication;

import com.belnetro.projects.clashofclansbaselayouts.R;
import com.belnetro.projects.clashofclansbaselayouts.startup.GridAutoFitLayoutManager;

import listener.MapItemTouchListener;
import loader.UnitsLoader;

import java.util.ArrayList;
import java.util.List;

public class BuilderBaseArmyBuildingsFragment extends Fragment {

    /**
     * These statics are shared by all instances of this fragment; the latest onCreateView
     * overwrites them.
     */
    public static RecyclerView recyclerView;
    public ArrayList savedUnits;
    public List<Units> units;
    public static UnitsAdapter unitsAdapter;
    public static GridAutoFitLayoutManager layoutManager;
    public ProgressBar progressBar;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final int columnWidth;
        View view = inflater.inflate(R.layout.tab1, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        this.progressBar = view.findViewById(R.id.progressBar);
        TextView txt_retry_list = view.findViewById(R.id.txt_retry_list);
        // Rows stored before the load; insert_update_units_list uses them to tell existing unitids
        // from new ones.
        this.savedUnits = MainApplication.unitsDatabase.getUnitsList("Builder_Base_Army_Buildings", " ORDER BY unit_date ASC");
        this.units = this.savedUnits;
        // Card width in dp: the pixel dimension divided by screen density, e.g. 240 px at density
        // 1.5 gives 160.
        columnWidth = (int) (getResources().getDimension(R.dimen.cardview_item_maps_grid_width) / getResources().getDisplayMetrics().density);
        new UnitsLoader(new UnitsLoader.LoadCallback() {
            public void onLoaded(List<Units> units_list) {
                layoutManager = new GridAutoFitLayoutManager(MainApplication.appContext, columnWidth);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setItemViewCacheSize(20);
                recyclerView.setDrawingCacheEnabled(true);
                recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
                // On a null result, units stays the cached snapshot and the following merge
                // updates each row with its own values.
                if (units_list != null) {
                    units = units_list;
                }
                MainApplication.unitsDatabase.insert_update_units_list(units, savedUnits);
                // Re-reading lets the grid show the merged table sorted by unit_date rather than
                // the loader's order.
                units = MainApplication.unitsDatabase.getUnitsList("Builder_Base_Army_Buildings", " ORDER BY unit_date ASC");
                unitsAdapter = new UnitsAdapter(MainApplication.appContext, units);
                recyclerView.setAdapter(unitsAdapter);
            }
        }, progressBar, "Builder_Base_Army_Buildings");
        recyclerView.addOnItemTouchListener(new MapItemTouchListener(MainApplication.appContext, recyclerView, new MapItemTouchListener.ItemClickCallback() {
            public void onItemClick(int position) {
                // Uses the list the adapter was built from, so the tapped position matches the
                // card; an empty site link means no action.
                if (units.get(position).getUnit_link_site().length()>0){
                Intent browserIntent = null;
                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(units.get(position).getUnit_link_site()));
                startActivity(browserIntent);
            }
        }
        public void onItemLongClick() {
        }
    }));
        return view;
    }

}
