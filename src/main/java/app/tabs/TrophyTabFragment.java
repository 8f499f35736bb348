/*
 * Shows the Trophy layouts as a list. onCreateView reads the stored maps and starts a MapsLoader,
 * whose callback saves the server maps, re-reads them from the database and fills items. Filling
 * the adapter waits for the tab to be visible: the callback and setUserVisibleHint share visible,
 * pendingLoad and loaded, so populateAdapter runs once, on whichever of the two happens last.
 * onResume copies changed per-map fields from the database into the shown maps when the shared
 * refresh flag is set.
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

import java.util.ArrayList;
import java.util.List;

import loader.MapsLoader;

public class TrophyTabFragment extends Fragment {
    /**
     * Static, so each onCreateView overwrites it with the newest view, and other code reaches the
     * current list through it.
     */
    public static RecyclerView trophyRecyclerView;
    public static MapGridAdapter trophyAdapter;
    /**
     * Set in onAttach and cleared in onDetach; populateAdapter checks it to choose the context for
     * the adapter.
     */
    public Context context;
    public LinearLayout retryLayout;
    public ProgressBar progressBar;
    public TextView waitText;
    /**
     * Starts as the stored query result, may become the server list, and ends as the re-queried
     * list that onResume updates in place.
     */
    public List<Maps> maps;
    /**
     * Snapshot of the stored maps read before the server load, passed to saveMapsForLayout next to
     * the new list.
     */
    public ArrayList mapsCopy;
    // 当前Fragment是否对用户可见
    public boolean visible = false;
    /**
     * Data arrived while the tab was hidden, so setUserVisibleHint must fill the list.
     */
    public boolean pendingLoad = false;
    /**
     * The list has been filled once, which stops setUserVisibleHint from filling it again.
     */
    public boolean loaded = false;

    /**
     * Rows handed to the adapter; the callback clears and refills it before any adapter is built
     * from it.
     */
    public ArrayList items = new ArrayList();


    //附加到Context时调用
    @Override
    public final void onAttach(Context context)
    {
        Log.e("devlog", "Trophy onAttach");
        // Kept so populateAdapter can build the adapter on the host context instead of the
        // application one.
        this.context = context;
        super.onAttach(context);
    }

    //创建Fragment的视图
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.tab1, container, false);

        trophyRecyclerView = view.findViewById(R.id.recycler_view);
        progressBar = view.findViewById(R.id.progressBar);
        waitText = view.findViewById(R.id.txt_please_wait);
        //retryLayout为一个Linear Layout,显示重试提示页面
        retryLayout = view.findViewById(R.id.layout_root_retry);

        LinearLayout layout_retry = view.findViewById(R.id.layout_retry);
        layout_retry.setOnClickListener(new TrophyRetryClickListener());

        // Reads the stored Trophy maps before any server data, so the callback can pass this
        // snapshot to saveMapsForLayout.
        mapsCopy = MainApplication.mapRepository.queryMaps(AdManager.townHallLevel, "Trophy", AdManager.orderByClause, false);
        maps = mapsCopy;
        // 创建MapsLoadCallback接口的匿名实现
        MapsLoader.MapsLoadCallback mapLoadCallback = new MapsLoader.MapsLoadCallback() {
            @Override
            public void onMapsLoaded(List<Maps> mapsFromServer) {
                // The layout manager is set only once maps arrive, and the item animator is
                // removed so the notifyItemChanged calls in onResume do not animate rows.
                LinearLayoutManager layoutManager = new LinearLayoutManager(MainApplication.appContext);
                trophyRecyclerView.setLayoutManager(layoutManager);
                trophyRecyclerView.setItemAnimator(null);

                // A null server result leaves maps as the stored snapshot, so both lists given to
                // saveMapsForLayout are then the same object.
                if (mapsFromServer != null) {
                    maps = mapsFromServer;
                }

                // Save Maps to Database保存地图到数据库
                MainApplication.mapRepository.saveMapsForLayout(maps, mapsCopy, "Trophy");

                // Re-reads after saving, so the shown list comes from the database sorted by
                // orderByClause rather than from the raw server list.
                maps = MainApplication.mapRepository.queryMaps(AdManager.townHallLevel, "Trophy", AdManager.orderByClause, true);

                // Clearing first keeps a repeat callback from appending a second copy of every
                // map.
                items.clear();
                for (int i = 0; i < maps.size(); i++) {
                    items.add(maps.get(i));
                }

                // 可见时立即显示，否则等到可见时再显示; a hidden tab shows its count of new maps meanwhile
                if (visible) {
                    populateAdapter();
                    // Set even when items is empty, so setUserVisibleHint will not try again.
                    loaded = true;
                } else {
                    pendingLoad = true;
                    // The badge shows the count as text, e.g. 3 new ids give "3", and null clears
                    // it when there are none.
                    ActivityVillageMaps2.tabLayout.setBadgeText(1, AdManager.newTrophyMapIds.size() != 0 ? AdManager.newTrophyMapIds.size() + "" : null);
                }
                // Runs last, after the new-map count has already been read for the badge.
                MainApplication.mapRepository.resetIsNew("Trophy");
            }
        };
        // The loader is not kept; its callback drives the rest of the setup, and it is given the
        // progress bar and wait text.
        new MapsLoader(mapLoadCallback, progressBar, waitText, AdManager.townHallLevel, "Trophy", AdManager.orderByClause);
        return view;
    }

    // 可见性变化时，若地图已就绪但尚未显示则填充列表
    @Override
    public final void setUserVisibleHint(final boolean visible) {
        super.setUserVisibleHint(visible);
        // Recording visibility here lets a callback that arrives later populate at once.
        if (visible) {
            this.visible = true;
            boolean isLoaded = loaded;
            // E.g. data arrives while hidden, the user swipes to the tab and populateAdapter runs;
            // loaded then blocks every later swipe from filling it again.
            if (pendingLoad && !isLoaded) {
                populateAdapter();
                loaded = true;
            }
        } else {
            this.visible = false;
        }
    }

    /**
     * Needs the view fields set in onCreateView. If context is null after onDetach, it falls back to the application
     * context and pauses ads.
     */
    public final void populateAdapter() {
        //数据查询完毕加载后隐藏progressBar
        progressBar.setVisibility(View.GONE);
        waitText.setVisibility(View.GONE);

        // 设置适配器
        if (context != null) {
            Log.e("devlog", "context is not null");
            // adsPaused is shared with the war tab, so whichever tab populates last decides its
            // value.
            AdManager.adsPaused = false;
            // Each call builds a new adapter on items, and the static trophyAdapter then points at
            // it for onResume.
            trophyAdapter = new MapGridAdapter(context, items);
        } else {
            AdManager.adsPaused = true;
            trophyAdapter = new MapGridAdapter(MainApplication.appContext, items);
        }
        //将适配器设置到trophyRecyclerView(即tab1的布局中的recycler_view)
        trophyRecyclerView.setAdapter(trophyAdapter);

        //如果检索到零地图，则显示重试布局
        if (items.size() == 0) {
            retryLayout.setVisibility(View.VISIBLE);
        }

        // 选项卡显示角标数字
        if (AdManager.newTrophyMapIds.size() != 0) {
            // Same count-to-text rule as in the hidden case, e.g. 4 new ids show "4".
            ActivityVillageMaps2.tabLayout.setBadgeText(1, "" + AdManager.newTrophyMapIds.size());
        } else {
            ActivityVillageMaps2.tabLayout.setBadgeText(1, null);
        }
    }

    //销毁时调用
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    //与Context分离时调用
    @Override
    public final void onDetach() {
        Log.e("devlog", "Trophy onDetach");
        this.context = null;
        super.onDetach();
    }

    //暂停时调用
    @Override
    public final void onPause() {
        super.onPause();
    }

    //恢复时刷新地图状态
    @Override
    public final void onResume() {
        // There is no first-resume skip here. mapsCP needs at least maps.size() rows in the same
        // order; a flag set by a map opened elsewhere waits until this tab's list is shown.
        if (AdManager.refreshTrophyTab && trophyAdapter != null){
            ActivityVillageMaps2.tabLayout.setBadgeText(1, null);
            // Reads with the same arguments as the first query in onCreateView and copies fields
            // by index into the shown objects.
            ArrayList<Maps> mapsCP = MainApplication.mapRepository.queryMaps(AdManager.townHallLevel, "Trophy", AdManager.orderByClause, false);
            for(int i = 0; i < maps.size(); i++){
                maps.get(i).setIs_new(mapsCP.get(i).getIs_new());
                maps.get(i).setMap_votes(mapsCP.get(i).getMap_votes());
                maps.get(i).setLike(mapsCP.get(i).getLike());
                maps.get(i).setFavorite(mapsCP.get(i).getFavorite());
                maps.get(i).setMap_downloads(mapsCP.get(i).getMap_downloads());
                maps.get(i).setIs_viewed(mapsCP.get(i).getIs_viewed());
                maps.get(i).setIs_downloaded(mapsCP.get(i).getIs_downloaded());
                maps.get(i).setMap_viewers(mapsCP.get(i).getMap_viewers());
                // Index i matches the adapter position because the trophy items hold only maps, in
                // the same order, with no ads between them.
                trophyAdapter.notifyItemChanged(i);
            }
            // Cleared so later resumes do nothing until other code sets the flag again.
            AdManager.refreshTrophyTab = false;
        }
        super.onResume();
    }
}
