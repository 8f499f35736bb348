/*
 * Lists the "Heros" units in an auto-fitting grid and opens a unit's link when it is tapped.
 * onCreateView reads the stored rows for that category, then gives UnitsLoader a callback.
 * onLoaded sets up the grid, passes the loaded list and the earlier rows to the database, re-reads
 * them by unit_date and hands the result to a new adapter. The adapter, grid view and layout
 * manager are static fields, so every instance of this fragment shares them and overwrites them.
 */
package com.belnetro.projects.clashofclansbaselayouts.units;

import android.content.Intent;
import android.content.res.Resources;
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

import com.belnetro.projects.clashofclansbaselayouts.R;
import com.belnetro.projects.clashofclansbaselayouts.startup.GridAutoFitLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.main.MainApplication;
import listener.MapItemTouchListener;
import loader.UnitsLoader;

public class HeroesFragment extends Fragment {

	public static UnitsAdapter adapter;
	public List<Units> units;
	public ProgressBar progressBar;
	/**
	 * Rows read before loading starts; later passed as the second argument to
	 * insert_update_units_list.
	 */
	public ArrayList savedUnits;
	public static RecyclerView recyclerView;
	public static GridAutoFitLayoutManager layoutManager;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.tab1, container, false);
		
		recyclerView = rootView.findViewById(R.id.recycler_view);
		progressBar = rootView.findViewById(R.id.progressBar);
		TextView txtRetryList = rootView.findViewById(R.id.txt_retry_list);
		
		// This category string must match the one given to UnitsLoader and the re-read in
		// onLoaded, or the grid shows another category's rows.
		savedUnits = MainApplication.unitsDatabase.getUnitsList("Heros", " ORDER BY unit_date ASC");
		units = savedUnits;
		
 	/** grid lists **/			
		Resources r = getResources();
		final float cardWidthPx = r.getDimension(R.dimen.cardview_item_maps_grid_width);			
		// Converts the card width from pixels to dp. For example, 300 px at density 2.0 gives 150
		// dp, and the int cast drops any fraction, so 150.75 becomes 150.
		float cardWidthDp = cardWidthPx / r.getDisplayMetrics().density;
		final int cardWidthDpInt = (int) cardWidthDp;
		
		//load all units 
		UnitsLoader.LoadCallback loadCallBack = new UnitsLoader.LoadCallback()
		{
			@Override
			public void onLoaded(List<Units> new_unit)
			{	
				layoutManager = new GridAutoFitLayoutManager(MainApplication.appContext, cardWidthDpInt);
				recyclerView.setLayoutManager(layoutManager);
				recyclerView.setItemViewCacheSize(20);
				recyclerView.setDrawingCacheEnabled(true);
				recyclerView.setItemAnimator(new DefaultItemAnimator());
				
				// A null result keeps the stored rows, so the merge below still runs with the same
				// list as both arguments.
				if(new_unit != null)units = new_unit;
				
				MainApplication.unitsDatabase.insert_update_units_list(units, savedUnits);
				// Re-reading makes the click handler index the same list the adapter shows.
				units = MainApplication.unitsDatabase.getUnitsList("Heros"," ORDER BY unit_date ASC");
	
				adapter = new UnitsAdapter(MainApplication.appContext, units);
				recyclerView.setAdapter(adapter);
			}
		};
		
		new UnitsLoader(loadCallBack, progressBar, "Heros");//loadCallback, progressBar, type
	
		recyclerView.addOnItemTouchListener(new MapItemTouchListener(MainApplication.appContext, recyclerView,
			new MapItemTouchListener.ItemClickCallback() {
				@Override
				public void onItemClick(int position) {
					// Only a non-empty link starts an ACTION_VIEW intent; an empty link makes the
					// tap do nothing.
					if(units.get(position).getUnit_link_site().length() > 0){		
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(units.get(position).getUnit_link_site()));
						startActivity(intent);
					}	
				}
				@Override
				public void onItemLongClick() {}
			})
		);

	return rootView;
	}
}
