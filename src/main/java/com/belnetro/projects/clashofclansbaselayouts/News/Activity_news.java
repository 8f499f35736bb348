/*
 * Shows the stored news items in a grid and opens an item's link with an ACTION_VIEW intent when
 * it is tapped. onCreate first fills newsList and previousNewsList from the table, newest date
 * first. It then starts a NewsLoader whose NewsLoadCallback later replaces newsList, merges it
 * into the table, re-reads it and installs the adapter. The click handler reads the newsList field
 * at tap time, so it uses whichever list the callback assigned last.
 */
package com.belnetro.projects.clashofclansbaselayouts.News;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import listener.MapItemTouchListener;
import loader.NewsLoader;
import app.main.MainApplication;

import com.belnetro.projects.clashofclansbaselayouts.R;
import com.belnetro.projects.clashofclansbaselayouts.startup.ActivityVillageMaps2;

import java.util.ArrayList;
import java.util.List;

public class Activity_news extends AppCompatActivity {

    public RecyclerView recyclerView;
    public NewsAdapter adapter;
    public List<News> newsList;
    /**
     * Holds the list read from the table before loading; the callback passes it as the known rows
     * when merging fetched items, so their stored is_new flags can be counted.
     */
    public ArrayList previousNewsList;

    public static final int DEFAULT_INDEX = 0;

    public Toolbar toolbar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        this.toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(this.toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        this.toolbar.setNavigationOnClickListener(new BackClickListener(this));
        this.recyclerView = this.findViewById(R.id.recycler_view);
        ActivityVillageMaps2.viewMode = 1;
        // false queues no ids in AdManager.newNewsIds on this first read; only the re-read in the
        // callback queues them.
        ArrayList<News> newsList = MainApplication.newsDatabase.getNewsList(" ORDER BY news_date DESC", false);
        this.newsList = newsList;
        this.previousNewsList = newsList;
        new NewsLoader(new NewsLoadCallback(this));
        RecyclerView recyclerView = this.recyclerView;
        MapItemTouchListener mapItemTouchListener = new MapItemTouchListener(this, recyclerView, new MapItemTouchListener.ItemClickCallback() {

            @Override
            public void onItemClick(int n) {
                // Position n indexes the current newsList, and only items with a non-empty link
                // start an activity.
                if (Activity_news.this.newsList.get(n).getNews_link().length() > 0) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(Activity_news.this.newsList.get(n).getNews_link()));
                    Activity_news.this.startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick() {
            }
        });
        recyclerView.addOnItemTouchListener(mapItemTouchListener);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
