/*
 * Presents the Defensive_Buildings units as a grid in which tapping a unit opens its link. Cached
 * rows are read first, and a UnitsLoader is started. The loader's callback merges its result with
 * the cached snapshot, reloads the category sorted by unit_date and attaches a new layout manager
 * and adapter. The touch listener is added at once and resolves taps against the units field,
 * which points to the cached list until the callback runs.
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.main.MainApplication;
import com.belnetro.projects.clashofclansbaselayouts.R;
import com.belnetro.projects.clashofclansbaselayouts.startup.GridAutoFitLayoutManager;
import listener.MapItemTouchListener;
import loader.UnitsLoader;

import java.util.ArrayList;
import java.util.List;

public class DefensiveBuildingsFragment extends Fragment {

    public List<Units> units;
    /**
     * Stays the list read at view creation, because only units is reassigned in the callback.
     */
    public ArrayList unitsBackup;
    public ProgressBar progressBar;
    /**
     * Static and overwritten by each onCreateView. The callback reads it at call time, so it acts
     * on the most recently inflated view.
     */
    public static RecyclerView recyclerView;
    public static UnitsAdapter adapter;
    public static GridAutoFitLayoutManager layoutManager;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.tab1, container, false);

        recyclerView = rootView.findViewById(R.id.recycler_view);

        progressBar = rootView.findViewById(R.id.progressBar);

        TextView txt_retry_list = rootView.findViewById(R.id.txt_retry_list);

        units = unitsBackup = MainApplication.unitsDatabase.getUnitsList("Defensive_Buildings", " ORDER BY unit_date ASC");

        // Pixels divided by density give the dimension in dp, truncated: 200px at density 1.0
        // gives 200.
        int spanCount = (int) ((this.getResources().getDimension(R.dimen.cardview_item_maps_grid_width)) / (this.getResources().getDisplayMetrics().density));

        UnitsLoader.LoadCallback loadCallback = new UnitsLoader.LoadCallback() {
            @Override
            public final void onLoaded(List<Units> units) {
                layoutManager = new GridAutoFitLayoutManager(MainApplication.appContext, spanCount);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setItemViewCacheSize(20);
                recyclerView.setDrawingCacheEnabled(true);
                recyclerView.setItemAnimator(new DefaultItemAnimator());

                // The null check guards only the assignment. On a null result, the merge runs with
                // the cached list as both arguments.
                if (units != null)
                    DefensiveBuildingsFragment.this.units = units;
                    MainApplication.unitsDatabase.insert_update_units_list(DefensiveBuildingsFragment.this.units, unitsBackup);
                    DefensiveBuildingsFragment.this.units = MainApplication.unitsDatabase.getUnitsList("Defensive_Buildings", " ORDER BY unit_date ASC");

                adapter = new UnitsAdapter(MainApplication.appContext, DefensiveBuildingsFragment.this.units);
                // Each callback replaces the adapter, and the static field follows the newest one.
                recyclerView.setAdapter(adapter);

            }
        };

        new UnitsLoader(loadCallback, progressBar, "Defensive_Buildings");

        MapItemTouchListener.ItemClickCallback itemTouchCallback = new MapItemTouchListener.ItemClickCallback() {

            @Override
            public final void onItemClick(int position) {

                // An empty link leaves the tap unhandled. Otherwise the link is parsed as a URI
                // and sent as ACTION_VIEW.
                if (units.get(position).getUnit_link_site().length() > 0) {

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(units.get(position).getUnit_link_site()));
                    startActivity(intent);
                }

            }

            @Override
            public final void onItemLongClick() {

            }
        };


        // The listener is attached before loading completes, so early taps use the cached list.
        recyclerView.addOnItemTouchListener(new MapItemTouchListener(MainApplication.appContext, recyclerView, itemTouchCallback));

        return rootView;
    }
}
