/*
 * Fetches the Funny maps for the current town-hall level and lists them in a RecyclerView once
 * loading has ended and the tab is visible. onCreateView reads the cached list and starts a
 * MapsLoader with a callback. That callback stores the result, re-reads it into items, and then
 * either calls showMaps or sets pendingLoad and badge 4. When the tab becomes visible,
 * setUserVisibleHint shows a pending list once. onResume pushes updated per-map fields into the
 * existing rows. mapsAdapter and recyclerView are static, so all instances of this class share
 * them.
 */
package app.tabs;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.main.MainApplication;
import app.maps.ui.MapGridAdapter;
import com.belnetro.projects.clashofclansbaselayouts.R;
import com.belnetro.projects.clashofclansbaselayouts.maps.Maps;
import com.belnetro.projects.clashofclansbaselayouts.startup.ActivityVillageMaps2;
import loader.MapsLoader;

import java.util.ArrayList;
import java.util.List;

public class FunnyTabFragment extends Fragment {
    public List<Maps> maps;
    /**
     * Null until showMaps has run once; onResume refreshes only when it is set.
     */
    public static MapGridAdapter mapsAdapter;
    /**
     * Overwritten by every onCreateView, so the callback and showMaps act on the latest inflated
     * list.
     */
    public static RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView waitText;
    public LinearLayout rootRetryLayout;
    /**
     * This is a raw list. Only the load callback fills it, each time anew.
     */
    public ArrayList items = new ArrayList<>();
    /**
     * Holds the first query's list so saveMapsForLayout receives it next to the loaded one.
     */
    public ArrayList previousMaps;
    /**
     * The three flags let a load that ends while the tab is hidden be shown on the next visible
     * hint, and only once through that path.
     */
    public boolean visible = false;
    public boolean pendingLoad = false;
    public boolean contentShown = false;
    /**
     * Non-null only between onAttach and onDetach; showMaps falls back to the application context
     * without it.
     */
    public Context context;

    public FunnyTabFragment() {
    }

    @Override
    public void onAttach( Context context) {
        Log.e("robin", "Funny onAttach");
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab1, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        progressBar = view.findViewById(R.id.progressBar);
        waitText = view.findViewById(R.id.txt_please_wait);
        rootRetryLayout = view.findViewById(R.id.layout_root_retry);
        LinearLayout layout_retry = view.findViewById(R.id.layout_retry);
        layout_retry.setOnClickListener(new FunnyRetryListener());
        // Used as the result when the loader passes null to the callback.
        maps = MainApplication.mapRepository.queryMaps(AdManager.townHallLevel, "Funny", AdManager.orderByClause,
                false);
        previousMaps = (ArrayList) maps;
        MapsLoader.MapsLoadCallback callback = new MapsLoader.MapsLoadCallback() {
            @Override
            public void onMapsLoaded(List<Maps> loadedMaps) {
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(MainApplication.appContext, RecyclerView.VERTICAL, false);
                recyclerView.setLayoutManager(mLayoutManager);
                // No item animator, so per-row updates from onResume redraw without animation.
                recyclerView.setItemAnimator(null);
                if (loadedMaps != null) {
                    maps = loadedMaps;
                }
                // Both the newly loaded and the earlier list go to saveMapsForLayout before the
                // repository is queried again.
                MainApplication.mapRepository.saveMapsForLayout(maps, previousMaps, "Funny");
                maps = MainApplication.mapRepository.queryMaps(AdManager.townHallLevel, "Funny",
                        AdManager.orderByClause, true);
                // Refilled with the same Maps objects as maps, so changes made in onResume reach
                // the rows the adapter holds.
                items.clear();
                for (int i = 0; i < maps.size(); i++) {
                    items.add(maps.get(i));
                }
                if (visible) {
                    showMaps();
                    contentShown = true;
                } else {
                    pendingLoad = true;
                    // Badge 4 is this tab's: two new Funny ids show "2", an empty set clears it
                    // with null.
                    ActivityVillageMaps2.tabLayout.setBadgeText(4, AdManager.newFunnyMapIds.size() != 0 ? AdManager.newFunnyMapIds.size() + "" : null);
                }
                // Comes after the badge, whose count reads newFunnyMapIds, not the repository's
                // flags.
                MainApplication.mapRepository.resetIsNew("Funny");
            }
        };
        new MapsLoader(callback, progressBar, waitText, AdManager.townHallLevel, "Funny", AdManager.orderByClause);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            visible = true;
            // These log calls change no state; the only work on becoming visible is showing a
            // pending list.
            if (contentShown) Log.e("resume ads", "robin");

            // pendingLoad is only set in the callback, which runs after onCreateView, so showMaps
            // has its views here.
            if (pendingLoad && !contentShown) {
                showMaps();
                contentShown = true;
            }
        } else {
            if (contentShown) Log.e("pause ads", "robin");
            visible = false;
        }
    }

    public void showMaps() {
        progressBar.setVisibility(View.GONE);
        waitText.setVisibility(View.GONE);
        // Without a context the adapter gets the application context and ads are marked paused.
        if (context != null) {
            Log.e("robin", "context is not null");
            AdManager.adsPaused = false;
            mapsAdapter = new MapGridAdapter(context, items);
        } else {
            AdManager.adsPaused = true;
            mapsAdapter = new MapGridAdapter(MainApplication.appContext, items);
        }
        recyclerView.setAdapter(mapsAdapter);
        // An empty list reveals the retry layout, whose tap reaches FunnyRetryListener.
        if (items.size() == 0) rootRetryLayout.setVisibility(View.VISIBLE);
        if (AdManager.newFunnyMapIds.size() != 0)
            ActivityVillageMaps2.tabLayout.setBadgeText(4, AdManager.newFunnyMapIds.size() + "");
        else
            ActivityVillageMaps2.tabLayout.setBadgeText(4, null);
    }

    @Override
    public void onResume() {
        // Refreshes once while refreshFunnyTab is set. It copies per-map fields from a fresh
        // query into maps by index, so that query must return at least maps.size() rows in the
        // same order. A flag set by a map opened elsewhere waits until the list is shown.
        if (AdManager.refreshFunnyTab && mapsAdapter != null) {
            ActivityVillageMaps2.tabLayout.setBadgeText(4, null);
            ArrayList<Maps> currentMaps = MainApplication.mapRepository.queryMaps(AdManager.townHallLevel, "Funny",
                    AdManager.orderByClause, false);
            // For three maps, currentMaps rows 0, 1 and 2 overwrite maps 0, 1 and 2, each followed
            // by one notifyItemChanged.
            for (int i = 0; i < maps.size(); i++) {
                maps.get(i).setIs_new(currentMaps.get(i).getIs_new());
                maps.get(i).setMap_votes(currentMaps.get(i).getMap_votes());
                maps.get(i).setLike(currentMaps.get(i).getLike());
                maps.get(i).setFavorite(currentMaps.get(i).getFavorite());
                maps.get(i).setMap_downloads(currentMaps.get(i).getMap_downloads());
                maps.get(i).setIs_viewed(currentMaps.get(i).getIs_viewed());
                maps.get(i).setIs_downloaded(currentMaps.get(i).getIs_downloaded());
                maps.get(i).setMap_viewers(currentMaps.get(i).getMap_viewers());
                mapsAdapter.notifyItemChanged(i);
            }
            // Reset after the copy, so the next resume skips this until the flag is set again.
            AdManager.refreshFunnyTab = false;
        }
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        Log.e("robin", "Funny onDetach");
        // showMaps checks this, so a detached fragment builds its adapter on the application
        // context.
        context = null;
        super.onDetach();
    }
}
