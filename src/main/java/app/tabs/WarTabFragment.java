/*
 * Shows the War layouts in an auto-fit grid with native ads mixed in. onCreateView reads the
 * stored maps; with a connected network it waits for a MapsLoader callback that saves the server
 * maps, re-reads them, builds the adapter and requests two native ads, while offline it shows the
 * stored maps at once. NativeAdLoadedListener writes loaded ads into items, so maps and ads share
 * one list. onResume skips its first call after each new view and otherwise copies changed map
 * fields from the database when refreshWarTab is set, and onDestroy destroys the ads found in
 * items.
 */
package app.tabs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.main.MainApplication;
import app.maps.ui.MapListAdapter;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.belnetro.projects.clashofclansbaselayouts.R;
import com.belnetro.projects.clashofclansbaselayouts.maps.Maps;
import com.belnetro.projects.clashofclansbaselayouts.startup.ActivityVillageMaps2;
import com.belnetro.projects.clashofclansbaselayouts.startup.GridAutoFitLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import loader.MapsLoader;

public class WarTabFragment extends Fragment
{
    /**
     * Static like the adapter and layout manager, so each onCreateView overwrites them and
     * NativeAdLoadedListener reaches the adapter through the class.
     */
    public static RecyclerView warRecyclerView;
    public static MapListAdapter warAdapter;
    public static GridAutoFitLayoutManager warLayoutManager;
    public ProgressBar progressBar;
    public TextView waitText;
    public LinearLayout retryLayout;
    /**
     * NativeAdLoadedListener reads its loading state to wait until every requested ad has arrived.
     */
    public AdLoader adLoader;
    // 保存onAttach()中传入的context
    public Context context;
    /**
     * Set by onCreateView so that the first onResume after the view is created skips the refresh.
     */
    public boolean firstViewCreated;
    public List<Maps> maps;
    public ArrayList mapsCopy;
    /**
     * Rows for the adapter: Maps objects, some of which may be replaced by NativeAd objects at
     * positions 2, 6 and so on.
     */
    public ArrayList items = new ArrayList();
    /**
     * Ads received from the current loader; NativeAdLoadedListener adds to it, and the callback
     * destroys and clears it before loading again.
     */
    public ArrayList nativeAds = new ArrayList();

    //附加到Context时调用
    @Override
    public final void onAttach(Context context)
    {
        Log.e("devlog", "War onAttach");
        this.context = context;
        super.onAttach(context);
    }

    //与Context分离时调用
    @Override
    public final void onDetach(){
        Log.e("devlog", "War onDetach");
        this.context = null;
        super.onDetach();
    }

    //创建Fragment的视图
    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Runs for each new view; every path fills items anew.
        firstViewCreated = true;
        items.clear();

        View view = inflater.inflate(R.layout.tab1, container, false);
        waitText = view.findViewById(R.id.txt_please_wait);
        warRecyclerView = view.findViewById(R.id.recycler_view);
        progressBar = view.findViewById(R.id.progressBar);
        TextView txt_retry = view.findViewById(R.id.txt_retry_list);
        //retryLayout为一个Linear Layout,显示重试提示页面
        retryLayout = view.findViewById(R.id.layout_root_retry);

        LinearLayout layout_retry = view.findViewById(R.id.layout_retry);
        layout_retry.setOnClickListener(new WarRetryClickListener());

        mapsCopy = MainApplication.mapRepository.queryMaps(AdManager.townHallLevel, "War", AdManager.orderByClause, false);
        maps = mapsCopy;
        // This is the item width in dp, e.g. 320 px at density 2.0 gives 160, and it is passed on
        // as the column width.
        int columnWidthDp = (int) (getResources().getDimension(R.dimen.cardview_item_maps_grid_width) / getResources().getDisplayMetrics().density);
        warLayoutManager = new GridAutoFitLayoutManager(MainApplication.appContext, columnWidthDp);
        warRecyclerView.setLayoutManager(warLayoutManager);
        // Removing the item animator stops the notifyItemChanged calls from ad placement and
        // onResume from animating rows.
        warRecyclerView.setItemAnimator(null);
        //联网查询判断
        ConnectivityManager connMgr = (ConnectivityManager)
                MainApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which the check below
        // treats as offline.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        //联网
        if (networkInfo != null && networkInfo.isConnected())
        {
            // 创建MapsLoadCallback接口的匿名实现
            MapsLoader.MapsLoadCallback mapLoadCallback = new MapsLoader.MapsLoadCallback() {
                @Override
                public void onMapsLoaded(List<Maps> mapsFromServer) {

                    if (mapsFromServer != null) {
                        maps = mapsFromServer;
                    }

                    // Save Maps to Database.保存地图到数据库
                    MainApplication.mapRepository.saveMapsForLayout(maps, mapsCopy, "War");

                    maps = MainApplication.mapRepository.queryMaps(AdManager.townHallLevel, "War", AdManager.orderByClause, true);

                    // items was cleared at the top of onCreateView, so this append starts from an
                    // empty list for this view.
                    for (int i = 0; i < maps.size(); i++) {
                        items.add(maps.get(i));
                    }

                    //数据查询完毕加载后隐藏progressBar
                    progressBar.setVisibility(View.GONE);
                    waitText.setVisibility(View.GONE);
                    // 设置适配器
                    if (context != null) {
                        Log.e("devlog", "context is not null");
                        // adsPaused is shared with the trophy tab, so the tab that builds its
                        // adapter last decides its value.
                        AdManager.adsPaused = false;
                        //根据上下文和items创建适配器并将其赋给warAdapter
                        warAdapter = new MapListAdapter(context, items);
                    } else {
                        AdManager.adsPaused = true;
                        warAdapter = new MapListAdapter(MainApplication.appContext, items);
                    }
                    //将适配器设置到warRecyclerView
                    warRecyclerView.setAdapter(warAdapter);

                    //如果检索到零地图，则显示重试布局
                    if (maps.size() == 0) {
                        retryLayout.setVisibility(View.VISIBLE);
                    }

                    // 选项卡显示角标数字
                    if (AdManager.newWarMapIds.size() != 0) {
                        // Index 0 is the war tab's badge; the trophy tab uses index 1.
                        ActivityVillageMaps2.tabLayout.setBadgeText(0, "" + AdManager.newWarMapIds.size());
                    } else {
                        ActivityVillageMaps2.tabLayout.setBadgeText(0, null);
                    }

                    //加载原生广告
                    if (maps.size() > 0) {
                        //destroy previous ads
                        Iterator it = nativeAds.iterator();
                        while (it.hasNext()) {
                            Object o = it.next();
                            if (o instanceof NativeAd) {
                                NativeAd nativeAd = (NativeAd) o;
                                nativeAd.destroy();
                            }
                        }
                        // Cleared so that ads from an earlier load are not placed again by the
                        // listener.
                        nativeAds.clear();
                        // Without an attached activity no loader is built and no ads are
                        // requested.
                        if (getActivity() != null) {
                            // The ad unit id comes from preferences under a fixed key, with a
                            // fixed default when the key is missing.
                            AdLoader.Builder builder = new AdLoader.Builder(getActivity(), MainApplication.preferences.getString("lit_app_admob_native_sodi", "ca-app-pub-0000000000000000/0000000000"));
                            builder.withAdListener(new NativeAdFailureListener());
                            builder.forNativeAd(new NativeAdLoadedListener(WarTabFragment.this));
                            adLoader = builder.build();
                            // Asks for 2 ads, and only when there are maps; with the listener's
                            // spacing they fill positions 2 and 6 if items has at least 7 rows, or
                            // only 2 with 5 or 6 rows.
                            adLoader.loadAds(new AdRequest.Builder().build(), 2);
                        }
                    }
                    MainApplication.mapRepository.resetIsNew("War");
                }
            };
            new MapsLoader(mapLoadCallback, progressBar, waitText, AdManager.townHallLevel, "War", AdManager.orderByClause);
        }
        else//没联网
        {
            //数据查询完毕加载后隐藏progressBar
            progressBar.setVisibility(View.GONE);
            waitText.setVisibility(View.GONE);

            // Offline, the stored maps from the first query are shown as they are, with no save,
            // re-read or ads.
            for (int i = 0; i < maps.size(); i++) {
                items.add(maps.get(i));
            }

            // 设置适配器
            if (context != null) {
                Log.e("devlog", "context is not null");
                AdManager.adsPaused = false;
                //根据上下文和items创建适配器并将其赋给warAdapter
                warAdapter = new MapListAdapter(context, items);
            } else {
                AdManager.adsPaused = true;
                warAdapter = new MapListAdapter(MainApplication.appContext, items);
            }
            //将适配器设置到warRecyclerView
            warRecyclerView.setAdapter(warAdapter);

            //如果检索到零地图，则显示重试布局
            if (items.size() == 0) {
                retryLayout.setVisibility(View.VISIBLE);
            }

            // 选项卡显示角标数字
            if (AdManager.newWarMapIds.size() != 0) {
                ActivityVillageMaps2.tabLayout.setBadgeText(0, "" + AdManager.newWarMapIds.size());
            } else {
                ActivityVillageMaps2.tabLayout.setBadgeText(0, null);
            }
            MainApplication.mapRepository.resetIsNew("War");
        }
        return view;
    }

    //销毁时释放原生广告
    @Override
    public final void onDestroy() {
        Log.e("tab war destroyed", "devlog");
        // The instanceof check skips Maps rows, so only NativeAd entries are destroyed.
        Iterator it = items.iterator();
        while (it.hasNext()) {
            Object o = it.next();
            if (o instanceof NativeAd) {
                NativeAd nativeAd = (NativeAd) o;
                nativeAd.destroy();
            }
        }
        super.onDestroy();
    }

    //暂停时调用
    @Override
    public final void onPause() {
        Log.e("tab war Paused", "devlog");
        super.onPause();
    }

    //恢复时刷新地图状态
    @Override
    public final void onResume() {
        // The first resume after onCreateView only clears the flag. Later resumes refresh only when
        // refreshWarTab is set.
        Log.e("tab war Resumed", "devlog");
        // firstViewCreated is set on every onCreateView, so each new view skips exactly one
        // refresh.
        if (firstViewCreated) {
            firstViewCreated = false;
        }
        else if (AdManager.refreshWarTab){
            ActivityVillageMaps2.tabLayout.setBadgeText(0, null);
            // The query must return at least maps.size() rows in the same order, because fields
            // are copied by index into the shown objects.
            ArrayList<Maps> mapsCP = MainApplication.mapRepository.queryMaps(AdManager.townHallLevel, "War", AdManager.orderByClause, false);
            for(int i = 0; i < maps.size(); i++){
                maps.get(i).setIs_new(mapsCP.get(i).getIs_new());
                maps.get(i).setMap_votes(mapsCP.get(i).getMap_votes());
                maps.get(i).setLike(mapsCP.get(i).getLike());
                maps.get(i).setFavorite(mapsCP.get(i).getFavorite());
                maps.get(i).setMap_downloads(mapsCP.get(i).getMap_downloads());
                maps.get(i).setIs_viewed(mapsCP.get(i).getIs_viewed());
                maps.get(i).setIs_downloaded(mapsCP.get(i).getIs_downloaded());
                maps.get(i).setMap_viewers(mapsCP.get(i).getMap_viewers());
                // Positions still line up with maps because placed ads replaced rows in items
                // rather than shifting them.
                warAdapter.notifyItemChanged(i);
            }
            // Cleared so later resumes do nothing until other code sets the flag again.
            AdManager.refreshWarTab = false;
        }
        super.onResume();
    }
}
