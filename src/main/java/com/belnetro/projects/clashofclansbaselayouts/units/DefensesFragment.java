/*
 * Displays the Defenses units in a grid whose items open their web link. It reads the cached rows
 * for the category and starts a UnitsLoader. The loader's callback merges the result with the
 * startup snapshot in the units database, re-reads the category and installs the layout manager
 * and a new adapter. Item taps read the units field, so they use the cached rows until the
 * callback assigns the re-read list.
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

public class DefensesFragment extends Fragment {

    public List<Units> units;
    public ArrayList unitsBackup;
    public ProgressBar progressBar;
    public static RecyclerView recyclerView;
    public static UnitsAdapter adapter;
    public static GridAutoFitLayoutManager layoutManager;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.tab1, container, false);

        recyclerView = rootView.findViewById(R.id.recycler_view);

        progressBar = rootView.findViewById(R.id.progressBar);

        TextView txt_retry_list = rootView.findViewById(R.id.txt_retry_list);

        // The units field and unitsBackup share one list until the callback reassigns units. The
        // key Defenses must match the loader call and the re-read.
        units = unitsBackup = MainApplication.unitsDatabase.getUnitsList("Defenses", " ORDER BY unit_date ASC");

        // This converts the pixel dimension back to dp and truncates it: 330px at density 2.0
        // gives 165.
        int spanCount = (int) ((this.getResources().getDimension(R.dimen.cardview_item_maps_grid_width)) / (this.getResources().getDisplayMetrics().density));

        UnitsLoader.LoadCallback loadCallback = new UnitsLoader.LoadCallback() {
            @Override
            public final void onLoaded(List<Units> units) {
                // Until this callback runs, the view has no layout manager or adapter.
                layoutManager = new GridAutoFitLayoutManager(MainApplication.appContext, spanCount);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setItemViewCacheSize(20);
                recyclerView.setDrawingCacheEnabled(true);
                recyclerView.setItemAnimator(new DefaultItemAnimator());

                // Without braces, only the next assignment depends on the null check. The merge
                // and re-read that follow run on every callback.
                if (units != null)
                    DefensesFragment.this.units = units;
                    MainApplication.unitsDatabase.insert_update_units_list(DefensesFragment.this.units, unitsBackup);
                    // Reading again gives the adapter the database's rows ordered by unit_date
                    // ascending.
                    DefensesFragment.this.units = MainApplication.unitsDatabase.getUnitsList("Defenses", " ORDER BY unit_date ASC");

                adapter = new UnitsAdapter(MainApplication.appContext, DefensesFragment.this.units);
                recyclerView.setAdapter(adapter);

            }
        };

        new UnitsLoader(loadCallback, progressBar, "Defenses");

        MapItemTouchListener.ItemClickCallback itemTouchCallback = new MapItemTouchListener.ItemClickCallback() {

            @Override
            public final void onItemClick(int position) {

                // This indexes the list the adapter was built from. Units with an empty link are
                // skipped.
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
