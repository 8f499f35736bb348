/*
 * Lists the Builder_Base_Resource_Buildings units in a grid, and a tap opens the unit's link in
 * whatever app handles it. The view is built from the cached database rows, and a UnitsLoader is
 * started with this fragment's callback. When that callback runs, it merges the result with the
 * cached rows, re-reads the category in unit_date order and sets the layout manager and adapter.
 * Taps are resolved against the units field, which the callback swaps for the list it hands to the
 * adapter.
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

public class BuilderBaseResourceBuildingsFragment extends Fragment {

    public List<Units> units;
    public ArrayList unitsBackup;
    public ProgressBar progressBar;
    /**
     * This field is static, so every instance shares it and each onCreateView overwrites it. The
     * callback reads it when it runs, so it targets the view assigned most recently.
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

        units = unitsBackup = MainApplication.unitsDatabase.getUnitsList("Builder_Base_Resource_Buildings", " ORDER BY unit_date ASC");

        // This is the grid dimension expressed in dp: 450px at density 3.0 gives 150, and a
        // fractional result is truncated.
        int spanCount = (int) ((this.getResources().getDimension(R.dimen.cardview_item_maps_grid_width)) / (this.getResources().getDisplayMetrics().density));

        UnitsLoader.LoadCallback loadCallback = new UnitsLoader.LoadCallback() {
            @Override
            public final void onLoaded(List<Units> units) {
                // The grid gets its layout manager and adapter only here, so it shows nothing
                // until the loader calls back.
                layoutManager = new GridAutoFitLayoutManager(MainApplication.appContext, spanCount);
                recyclerView.setLayoutManager(layoutManager);
                // Up to 20 off-screen item views are retained before they go to the recycled pool.
                recyclerView.setItemViewCacheSize(20);
                recyclerView.setDrawingCacheEnabled(true);
                recyclerView.setItemAnimator(new DefaultItemAnimator());

                if (units != null)
                    BuilderBaseResourceBuildingsFragment.this.units = units;
                MainApplication.unitsDatabase.insert_update_units_list(BuilderBaseResourceBuildingsFragment.this.units, unitsBackup);
                // Reading again after the merge means the adapter shows database rows sorted by
                // unit_date ascending, not in the loader's order.
                BuilderBaseResourceBuildingsFragment.this.units = MainApplication.unitsDatabase.getUnitsList("Builder_Base_Resource_Buildings", " ORDER BY unit_date ASC");

                adapter = new UnitsAdapter(MainApplication.appContext, BuilderBaseResourceBuildingsFragment.this.units);
                recyclerView.setAdapter(adapter);

            }
        };

        new UnitsLoader(loadCallback, progressBar, "Builder_Base_Resource_Buildings");

        MapItemTouchListener.ItemClickCallback itemTouchCallback = new MapItemTouchListener.ItemClickCallback() {

            @Override
            public final void onItemClick(int position) {

                // Before loading finishes, this indexes the cached list. A unit whose link is
                // empty is ignored.
                if (units.get(position).getUnit_link_site().length() > 0) {

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(units.get(position).getUnit_link_site()));
                    startActivity(intent);
                }

            }

            @Override
            public final void onItemLongClick() {

            }
        };


        recyclerView.addOnItemTouchListener(new MapItemTouchListener(MainApplication.appContext, recyclerView, itemTouchCallback));

        return rootView;
    }
}
