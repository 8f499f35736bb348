/*
 * Reads and writes the News table through the shared MainApplication.newsDatabaseHandle and keeps
 * the new-item badge count in AdManager.newsCounter and the preferences. Fetched items are merged
 * against a list read earlier from the table. Items whose newsid is already known are updated in
 * place, and unknown ones are inserted, with is_new set to 1 unless the table was empty.
 * getNewsList with checkForIsNew queues the ids of flagged rows, and update_is_new starts
 * IsNewResetTask to clear them.
 */
package com.belnetro.projects.clashofclansbaselayouts.News;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.widget.TextView;

import app.ads.AdManager;
import app.main.MainApplication;

import java.util.ArrayList;
import java.util.List;

public class NewsDatabase {
    public Context context;
    private NewsDbHelper dbHelper_news;

    public NewsDatabase(Context context) {
        this.dbHelper_news = new NewsDbHelper(context);
        this.context = context;
    }

    /**
     * Linear scan of the given in-memory list, not the table; true at the first matching feed id,
     * false for an empty list.
     */
    public Boolean exists_news_id(int news_id, List<News> List_news) {
        for (int i = 0; i < List_news.size(); i++) {
            if (List_news.get(i).getId() == news_id) {
                return Boolean.valueOf(true);
            }
        }
        return Boolean.valueOf(false);
    }

    /**
     * Returns the first item with that feed id, or null; callers check exists_news_id first, so
     * getIs_new is never reached with null.
     */
    public News getNewsById(int news_id, List<News> List_news) {
        for (int i = 0; i < List_news.size(); i++) {
            if (news_id == List_news.get(i).getId()) {
                return List_news.get(i);
            }
        }
        return null;
    }

    /**
     * News_List holds the fetched items and List_news the rows read from the table earlier. The
     * counter is not reset here, so it adds to what AdManager.newsCounter already holds; e.g.
     * counter 2, one known row with is_new 1 and two inserts into a non-empty table give 5.
     */
    public void insert_update_news_list(List<News> News_List, List<News> List_news) {
        MainApplication.newsDatabaseHandle = MainApplication.newsHelper.getWritableDatabase();
        // Checked once before the loop, so rows inserted by this loop do not change the flag for
        // later items.
        boolean firstTime = isFirstDatabaseAdd();
        // News inserted after the first fill of the table are flagged as new
        int isNew = firstTime ? 0 : 1;
        for (int i = 0; i < News_List.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("newsid", Integer.valueOf(News_List.get(i).getId()));
            values.put("news_link", News_List.get(i).getNews_link());
            values.put("news_img_link", News_List.get(i).getNews_img_link());
            values.put("news_title", News_List.get(i).getNews_title());
            values.put("news_description", News_List.get(i).getNews_description());
            values.put("news_date", News_List.get(i).getNews_date());
            // Matching uses the earlier list, which this loop never extends, so a newsid repeated
            // within News_List is inserted each time it appears.
            if (exists_news_id(News_List.get(i).getId(), List_news).booleanValue()) {
                int news_is_new = getNewsById(News_List.get(i).getId(), List_news).getIs_new();
                if (news_is_new == 1) {
                    AdManager.newsCounter++;
                    Log.e("update is new News:", News_List.get(i).getId() + "is :  " + news_is_new);
                }
                // is_new is not in values, so the stored flag stays as it is; every row with this
                // newsid is rewritten.
                MainApplication.newsDatabaseHandle.update("News", values, "newsid= ?", new String[]{String.valueOf(News_List.get(i).getId())});
            } else {
                values.put("is_new", Integer.valueOf(isNew));
                MainApplication.newsDatabaseHandle.insert("News", null, values);
                if (isNew == 1) {
                    AdManager.newsCounter++;
                    Log.e("insert is new News:", "" + News_List.get(i).getId());
                } else {
                    Log.e("insert News :", "" + News_List.get(i).getId());
                }
            }
        }
        // commit writes the count to preferences synchronously, before the method returns.
        MainApplication.preferencesEditor.putInt(AdManager.newsBudgeCountKey, AdManager.newsCounter);
        MainApplication.preferencesEditor.commit();
    }

    public void insert_update_news_list_with_async(TextView textView_new_badge_news, List<News> News_List, List<News> List_news) {
        // Same merge, but run by NewsSaveTask on a background thread. The first-fill check runs
        // here on the calling thread before the task starts, and the task resets the counter to
        // zero instead of adding to it.
        new NewsSaveTask(textView_new_badge_news, News_List, List_news, this, isFirstDatabaseAdd()).execute(new String[0]);
    }

    // True while the News table has no rows yet
    public boolean isFirstDatabaseAdd() {
        // Uses whichever handle was opened last without reopening it, so the handle must already
        // be set before the first call.
        Cursor c = MainApplication.newsDatabaseHandle.rawQuery(" SELECT * FROM News", null);
        int Count = c.getCount();
        c.close();
        return Count <= 0;
    }

    /**
     * Returns at once; the task clears the ids queued by an earlier getNewsList call with
     * checkForIsNew.
     */
    public void update_is_new() {
        new IsNewResetTask().execute(new String[0]);
    }

    /**
     * order is appended directly, so it must start with a space, e.g. " ORDER BY news_date DESC".
     * With checkForIsNew, the id of each flagged row is queued in AdManager.newNewsIds. A second
     * call before the reset queues the same ids again. An empty table gives an empty list.
     */
    public ArrayList<News> getNewsList(String order, boolean checkForIsNew) {
        String selectQuery = " SELECT * FROM News" + order;
        MainApplication.newsDatabaseHandle = MainApplication.newsHelper.getReadableDatabase();
        ArrayList<News> News_list = new ArrayList<>();
        Cursor c = MainApplication.newsDatabaseHandle.rawQuery(selectQuery, null);
        if (c.getCount() > 0 && c.moveToFirst()) {
            do {
                News news = new News();
                news.setId_db(c.getInt(c.getColumnIndex(News.KEY_ID_DB)));
                news.setId(c.getInt(c.getColumnIndex(News.KEY_ID)));
                news.setNews_link(c.getString(c.getColumnIndex(News.KEY_news_link)));
                news.setNews_img_link(c.getString(c.getColumnIndex(News.KEY_news_img_link)));
                news.setNews_title(c.getString(c.getColumnIndex(News.KEY_news_title)));
                news.setNews_description(c.getString(c.getColumnIndex(News.KEY_news_description)));
                news.setNews_date(c.getString(c.getColumnIndex(News.KEY_news_date)));
                news.setIs_new(c.getInt(c.getColumnIndex(News.KEY_is_new)));
                if (news.getIs_new() == 1 && checkForIsNew) {
                    AdManager.newNewsIds.add(Integer.valueOf(news.getId()));
                }
                News_list.add(news);
            } while (c.moveToNext());
        }
        c.close();
        return News_list;
    }

    /**
     * Same query and mapping as getNewsList but stops after at most four rows, leaves is_new at 0
     * and queues nothing; e.g. a table of ten rows gives its first four in the given order.
     */
    public ArrayList<News> getSliderList(String order) {
        String selectQuery = " SELECT * FROM News" + order;
        MainApplication.newsDatabaseHandle = MainApplication.newsHelper.getReadableDatabase();
        ArrayList<News> News_list = new ArrayList<>();
        Cursor c = MainApplication.newsDatabaseHandle.rawQuery(selectQuery, null);
        if (c.getCount() > 0 && c.moveToFirst()) {
            int i = 0;
            do {
                News news = new News();
                news.setId_db(c.getInt(c.getColumnIndex(News.KEY_ID_DB)));
                news.setId(c.getInt(c.getColumnIndex(News.KEY_ID)));
                news.setNews_link(c.getString(c.getColumnIndex(News.KEY_news_link)));
                news.setNews_img_link(c.getString(c.getColumnIndex(News.KEY_news_img_link)));
                news.setNews_title(c.getString(c.getColumnIndex(News.KEY_news_title)));
                news.setNews_description(c.getString(c.getColumnIndex(News.KEY_news_description)));
                news.setNews_date(c.getString(c.getColumnIndex(News.KEY_news_date)));
                News_list.add(news);
                i++;
            } while (c.moveToNext() && i < 4);
        }
        c.close();
        return News_list;
    }
}
