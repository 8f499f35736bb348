/*
 * Finishes the news screen once NewsLoader reports. It sets up the grid, merges the fetched items
 * into the table against the list read at startup, and re-reads the table newest first while
 * queuing flagged ids. It then shows that list and starts clearing the flags.
 */
package com.belnetro.projects.clashofclansbaselayouts.News;

import androidx.recyclerview.widget.DefaultItemAnimator;

import loader.NewsLoader;
import app.main.MainApplication;

import com.belnetro.projects.clashofclansbaselayouts.startup.GridAutoFitLayoutManager;

import java.util.List;

public final class NewsLoadCallback implements NewsLoader.Callback {
    public final Activity_news activity;



    public NewsLoadCallback(Activity_news activity) {
        this.activity = activity;
    }

    public final void onNewsLoaded( List<News> RecyclerNewsList) {
        GridAutoFitLayoutManager manager = new GridAutoFitLayoutManager(activity, 160);
        int index = Activity_news.DEFAULT_INDEX;
        activity.recyclerView.setLayoutManager(manager);
        activity.recyclerView.setItemViewCacheSize(20);
        activity.recyclerView.setDrawingCacheEnabled(true);
        activity.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A null result keeps the list read in onCreate, so the merge only rewrites the rows
        // already stored.
        if ( RecyclerNewsList != null) {
            activity. newsList = RecyclerNewsList;
        }
        MainApplication.newsDatabase.insert_update_news_list(( activity.newsList),  activity.previousNewsList);
        activity.newsList = MainApplication.newsDatabase.getNewsList(" ORDER BY news_date DESC" , true);
        activity. adapter = new NewsAdapter(activity,( activity.newsList));
        activity.recyclerView.setAdapter(activity.adapter);

        // Must follow the re-read above, which fills the id queue this task consumes.
        MainApplication.newsDatabase.update_is_new();
    }
}
