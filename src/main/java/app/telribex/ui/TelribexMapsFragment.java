/*
 * Shows builder-base maps in a grid for the level in AdManager.telribexLevel. onCreateView reads
 * the repository copy first, then asks the remote service for maps with the same level and ORDER
 * BY clause. The callback saves the reply, reads the repository again and fills adapterMaps.
 * Showing the grid waits for visibility: setUserVisibleHint and the callback share userVisible,
 * pendingLoad and loaded, so showMaps runs once the data has arrived and the fragment is visible,
 * whichever happens last. onResume later copies counters and flags from the repository onto the
 * maps already on screen.
 */
package app.telribex.ui;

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

import app.ads.AdManager;
import app.main.MainApplication;
import app.maps.ui.MapGridAdapter;
import loader.BuilderBaseMapsListener;
import loader.MapResponseCallback;
import network.ApiClient;


import com.belnetro.projects.clashofclansbaselayouts.R;
import com.belnetro.projects.clashofclansbaselayouts.maps.Maps;
import com.belnetro.projects.clashofclansbaselayouts.startup.CustomRecyclerView;
import com.belnetro.projects.clashofclansbaselayouts.startup.GridAutoFitLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class TelribexMapsFragment extends Fragment {
    /**
     * userVisible mirrors the last visibility hint, pendingLoad marks data that is ready but
     * arrived while hidden, and loaded marks that showMaps ran from one of those two paths.
     */
    public boolean userVisible = false;
    public boolean pendingLoad = false;
    public boolean loaded = false;

    public List<Maps> maps;
    /**
     * Repository rows read at view creation, later passed to saveMaps together with the server
     * reply.
     */
    public ArrayList cachedMaps;
    public android.content.Context context;
    /**
     * recyclerView and adapter are static, so they hold the objects of the instance that most
     * recently created its view or showed its maps.
     */
    public static CustomRecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView waitText;
    public LinearLayout retryLayout;
    public static MapGridAdapter adapter;
    /**
     * Backing list for every MapGridAdapter built by showMaps; it is refilled in place rather than
     * replaced.
     */
    public ArrayList adapterMaps = new ArrayList<>();

    /**
     * Set in onCreateView so that the first onResume after it skips the refresh.
     */
    public boolean viewCreated;


    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Data that arrived while hidden is shown when the fragment first becomes visible, and
        // loaded stops this path from calling showMaps again.
        if (isVisibleToUser) {
            userVisible = true;
            if (pendingLoad && !loaded) {
                showMaps();
                loaded = true;
            }
        } else {
            userVisible = false;
        }
    }



    @Override
    public final void onAttach(Context context) {
        Log.e("MapsDebug", "Builder onAttach");
        // Kept for showMaps; onDetach clears it, after which showMaps falls back to the
        // application context.
        this.context = context;
        super.onAttach(context);
    }

    /**
     * 获取并设置UI:tab1.xml（RecyclerView控件，文本，进度条），
     * 再把缓存的地图(cachedMaps)指派给成员数据(maps)，
     * 并将内部监听器(ShowBuilderbaseDb)连同UI上的进度条和等待文本，传入服务搜索地图并更新。
     *
     * @return 返回填充Fragment的View
     */
    @Override
    public final android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        viewCreated = true;
        android.view.View view = inflater.inflate(R.layout.tab1, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        progressBar =  view.findViewById(R.id.progressBar);
        waitText =  view.findViewById(R.id.txt_please_wait);
        TextView retryTextMain =  view.findViewById(R.id.txt_retry_list);
        retryLayout =  view.findViewById(R.id.layout_root_retry);
        LinearLayout retryButton =  view.findViewById(R.id.layout_retry);
        retryButton.setOnClickListener(new RetryClickListener());
        // Reads the stored rows for this level in the current order before the network reply
        // arrives; this read passes false as the last argument, and the reads after saving pass
        // true.
        maps = cachedMaps = MainApplication.mapRepository.queryMaps(AdManager.telribexLevel, "builderbase", AdManager.orderByClause, false);

        // 保存服务返回的地图，再从数据库读取并显示
        class ShowBuilderbaseDb implements BuilderBaseMapsListener {
            @Override
            public final void onBuilderBaseMapsLoaded(List<Maps> mapsList) {
                android.content.Context context = MainApplication.appContext;
                LinearLayoutManager layoutManager = new GridAutoFitLayoutManager(context, 0);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setItemAnimator(null);
                // A null reply keeps the rows read in onCreateView, so saveMaps then gets the
                // cached list as both arguments.
                if (mapsList != null) {
                    maps = mapsList;
                }
                MainApplication.mapRepository.saveMaps(maps,cachedMaps);

                // The grid shows the repository's rows after the save, not the raw reply.
                maps = MainApplication.mapRepository.queryMaps(AdManager.telribexLevel, "builderbase", AdManager.orderByClause, true);



                // Copied into adapterMaps instead of being assigned to it, so an adapter that
                // already holds that list sees the new rows.
                adapterMaps.clear();
                for ( int i = 0; i < maps.size(); i++) {
                    adapterMaps.add(maps.get(i));
                }
                if (userVisible) {
                    showMaps();
                    loaded = true;
                } else {
                    pendingLoad = true;
                }
                // Called after the rows above were read, so that read still sees the values from
                // before this reset.
                MainApplication.mapRepository.resetIsNew("builderbase");
            }
        }
        int telribexLevel = AdManager.telribexLevel;
        String orderByClause = AdManager.orderByClause;

        // The WHERE text is joined from the level and the shared ORDER BY text; for example, level
        // 5 with the votes order gives " WHERE map_layout LIKE 'builderbase' AND map_townhall = 5
        // ORDER BY map_votes DESC".
        ApiClient.getInstance().getService()
                .readMaps(ApiClient.serviceUrl(), "readVillageMapsFinal",
                        " WHERE map_layout LIKE 'builderbase' AND map_townhall = " + telribexLevel + orderByClause)
                .enqueue(new MapResponseCallback(progressBar, new ShowBuilderbaseDb(), waitText));
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDetach() {
        Log.e("MapsDebug", "Builder onDetach");
        // Without a context, a later showMaps pauses ads and uses the application context.
        context = null;
        super.onDetach();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * 从数据库刷新已显示地图的“新!”标志、投票、喜欢、收藏、下载和浏览数据。
     */
    @Override
    public final void onResume() {
        // The onResume that directly follows view creation is skipped, and later ones refresh only
        // after the grid has been shown.
        if (viewCreated) {
            viewCreated = false;
        } else if (loaded) {

            // Rows are paired by position, so this relies on the fresh query returning at least
            // maps.size() rows in the same order.
            ArrayList<Maps> mapsList = MainApplication.mapRepository.queryMaps(AdManager.telribexLevel, "builderbase", AdManager.orderByClause, true);

            for ( int i = 0; i < maps.size(); i++) {
                maps.get(i).setIs_new(mapsList.get(i).getIs_new());
                maps.get(i).setMap_votes(mapsList.get(i).getMap_votes());
                maps.get(i).setLike(mapsList.get(i).getLike());
                maps.get(i).setFavorite(mapsList.get(i).getFavorite());
                maps.get(i).setMap_downloads(mapsList.get(i).getMap_downloads());
                maps.get(i).setIs_viewed(mapsList.get(i).getIs_viewed());
                maps.get(i).setIs_downloaded(mapsList.get(i).getIs_downloaded());
                maps.get(i).setMap_viewers(mapsList.get(i).getMap_viewers());
                adapter.notifyItemChanged(i);
            }

        }
        super.onResume();
    }


    public final void showMaps() {
        progressBar.setVisibility(View.GONE);
        waitText.setVisibility(View.GONE);
        // When the fragment is attached, ads are unpaused and its context is used; otherwise ads
        // are paused and the adapter gets the application context.
        if (context != null) {
            Log.e("MapsDebug", "context is not null");
            AdManager.adsPaused = false;

            adapter = new MapGridAdapter(context, adapterMaps);
        } else {
            AdManager.adsPaused = true;
            adapter = new MapGridAdapter(MainApplication.appContext, adapterMaps);
        }
        recyclerView.setAdapter(adapter);
        // An empty result leaves the grid blank and shows the retry panel instead.
        if (maps.size() == 0) {
            retryLayout.setVisibility(View.VISIBLE);
        }
    }

}
