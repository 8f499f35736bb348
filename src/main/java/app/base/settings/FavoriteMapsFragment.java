/*
 * Shows the maps flagged as favorites in the local database as a grid, and opens a detail screen
 * for a tapped map. When the view is created it sets the shared static view mode, reads every row
 * with favorite = 1 into Maps objects, and sizes the grid columns from a card-width resource. It
 * then attaches an adapter and a touch listener that both use the same mapList.
 */
package app.base.settings;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.main.MainApplication;
import listener.MapItemTouchListener;
import app.maps.ui.MapsAdapter;

import com.belnetro.projects.clashofclansbaselayouts.R;
import com.belnetro.projects.clashofclansbaselayouts.maps.Maps;
import com.belnetro.projects.clashofclansbaselayouts.startup.ActivityVillageMaps2;
import com.belnetro.projects.clashofclansbaselayouts.startup.Activity_map_details2;
import com.belnetro.projects.clashofclansbaselayouts.startup.GridAutoFitLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class FavoriteMapsFragment extends Fragment {

    /**
     * Filled in onCreateView. Tap positions from the listener index straight into this list, so it
     * must stay in the adapter's order.
     */
    public ArrayList mapList;
    public GridAutoFitLayoutManager layoutManager;
    public RecyclerView recyclerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_two, container, false);
        // A static field, so any other code that reads ActivityVillageMaps2.viewMode sees mode 1
        // once this view is built.
        ActivityVillageMaps2.viewMode = 1;
        recyclerView = view.findViewById(R.id.recycler_view);

        // Throws NullPointerException before any database work if the application instance has not
        // been set.
        Objects.requireNonNull(MainApplication.instance);
        // Replaces the shared static database handle, so other code using
        // MainApplication.mainDatabase gets this readable one.
        MainApplication.mainDatabase = MainApplication.mainHelper.getReadableDatabase();
        ArrayList<Maps> listTmp = new ArrayList<>();
        Cursor cursor_fav = MainApplication.mainDatabase.rawQuery("SELECT * FROM Maps WHERE favorite = 1", null);
        // On an empty result moveToFirst returns false, the loop is skipped, and the grid is shown
        // with an empty list.
        if (cursor_fav.moveToFirst()) {
            do {
                Maps map = new Maps();
                map.setId(cursor_fav.getInt(cursor_fav.getColumnIndex("id")));
                map.setId(cursor_fav.getInt(cursor_fav.getColumnIndex("mapid")));
                map.setLike(cursor_fav.getInt(cursor_fav.getColumnIndex("like")));
                map.setFavorite(cursor_fav.getInt(cursor_fav.getColumnIndex("favorite")));
                map.setIs_new(cursor_fav.getInt(cursor_fav.getColumnIndex("is_new")));
                map.setIs_viewed(cursor_fav.getInt(cursor_fav.getColumnIndex("is_viewed")));
                map.setIs_downloaded(cursor_fav.getInt(cursor_fav.getColumnIndex("is_downloaded")));
                map.setMap_link(cursor_fav.getString(cursor_fav.getColumnIndex("map_link")));
                map.setMap_copy_link(cursor_fav.getString(cursor_fav.getColumnIndex("map_copy_link")));
                map.setMap_tags(cursor_fav.getString(cursor_fav.getColumnIndex("map_tags")));
                map.setMap_by(cursor_fav.getString(cursor_fav.getColumnIndex("map_by")));
                map.setMap_by_link(cursor_fav.getString(cursor_fav.getColumnIndex("map_by_link")));
                map.setMap_votes(cursor_fav.getInt(cursor_fav.getColumnIndex("map_votes")));
                map.setMap_user_wins(cursor_fav.getInt(cursor_fav.getColumnIndex("map_user_wins")));
                map.setMap_user_losts(cursor_fav.getInt(cursor_fav.getColumnIndex("map_user_losts")));
                map.setMap_downloads(cursor_fav.getInt(cursor_fav.getColumnIndex("map_downloads")));
                map.setMap_date(cursor_fav.getString(cursor_fav.getColumnIndex("map_date")));
                map.setMap_viewers(cursor_fav.getInt(cursor_fav.getColumnIndex("map_viewers")));
                map.setMap_townhall(cursor_fav.getInt(cursor_fav.getColumnIndex("map_townhall")));
                map.setMap_layout(cursor_fav.getString(cursor_fav.getColumnIndex("map_layout")));
                listTmp.add(map);
            } while (cursor_fav.moveToNext());
        }
        // The cursor is closed once every row has been read into its own Maps object.
        cursor_fav.close();
        mapList = listTmp;
        //Set layout manager for recyclerView
        Resources resources = getResources();
        float cardViewWidth = resources.getDimension(R.dimen.cardview_item_maps_grid_width);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        // getDimension returns pixels, and this divides them by density to get dp; for example,
        // 300 px at density 2.0 gives a 150 dp column width.
        int columnWidthDp = (int) (cardViewWidth / density);
        layoutManager = new GridAutoFitLayoutManager(MainApplication.appContext, columnWidthDp);
        recyclerView.setLayoutManager(layoutManager);
        //Cache items
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        //Animation
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        //Set adapter for Recycler View
        MapsAdapter adapter = new MapsAdapter(MainApplication.appContext, mapList, layoutManager);
        recyclerView.setAdapter(adapter);
        //Adapter click listener
        recyclerView.addOnItemTouchListener(new MapItemTouchListener(MainApplication.appContext, recyclerView, new MapItemTouchListener.ItemClickCallback() {
            @Override
            public final void onItemClick(int position) {
                // Each tap builds a new intent for the map at the position the listener reports.
                Intent intent = new Intent(MainApplication.appContext, Activity_map_details2.class);
                // The cast works only if Maps implements Serializable; the detail screen reads the
                // map back under the key "selected_map".
                intent.putExtra("selected_map", (Serializable) mapList.get(position));
                startActivity(intent);
            }

            // Long presses are received but do nothing.
            @Override
            public final void onItemLongClick() {
            }
        }));

        // The view was inflated with attachToRoot false, so the fragment manager attaches it to
        // the container.
        return view;
    }

}
