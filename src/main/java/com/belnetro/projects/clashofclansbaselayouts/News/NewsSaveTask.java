/*
 * Performs the same merge as NewsDatabase.insert_update_news_list on a background thread, then
 * updates the badge view and preferences on the main thread. The counter is reset to zero first.
 * After the loop it equals the known rows still flagged, plus the new inserts when the table was
 * not empty. firstAdd is worked out by the caller before the task starts.
 */
package com.belnetro.projects.clashofclansbaselayouts.News;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.AdManager;
import app.main.MainApplication;

import java.util.List;

public final class NewsSaveTask extends AsyncTask<String, Integer, String> {
    /**
     * Fetched items to write into the table.
     */
    public List<News> newsList;
    /**
     * Rows read from the table earlier; they decide update versus insert, and their is_new values
     * are what gets counted for known items.
     */
    public List<News> existingNewsList;
    public NewsDatabase database;
    public boolean firstAdd;
    /**
     * May be null, in which case only the preferences are updated.
     */
    public TextView badgeView;




    public NewsSaveTask(TextView mBadgeView,List<News> newsList, List<News> existingNewsList, NewsDatabase database, boolean firstAdd) {

        this.newsList = newsList;
        this.existingNewsList = existingNewsList;
        this.database = database;
        this.firstAdd = firstAdd;
        this.badgeView=mBadgeView;
    }

    @Nullable
    @Override
    public final String doInBackground(@NonNull String... strings) {
        MainApplication.newsDatabaseHandle = MainApplication.newsHelper .getWritableDatabase();
        // Reset so the count reflects only this merge; e.g. two known flagged rows and three
        // inserts into a non-empty table give 5.
        AdManager.newsCounter = 0;
        int is_new = this.firstAdd ? 0 : 1;
        // An empty fetch writes nothing and leaves the counter at 0.
        if (this.newsList.size() > 0) {
            for (int i = 0; i < this.newsList.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("newsid", Integer.valueOf(this.newsList.get(i).getId()));
                values.put("news_link", this.newsList.get(i).getNews_link());
                values.put("news_img_link", this.newsList.get(i).getNews_img_link());
                values.put("news_title", this.newsList.get(i).getNews_title());
                values.put("news_description", this.newsList.get(i).getNews_description());
                values.put("news_date", this.newsList.get(i).getNews_date());
                if (this.database.exists_news_id(this.newsList.get(i).getId(), this.existingNewsList).booleanValue()) {
                    int is_db_new = this.database.getNewsById(this.newsList.get(i).getId(), this.existingNewsList).getIs_new();
                    if (is_db_new == 1) {
                        AdManager.newsCounter++;
                        Log.e("update is new news :", this.newsList.get(i).getId() + "is :  " + is_db_new);
                    }
                    // is_new is not in values, so a known row keeps its stored flag.
                    MainApplication.newsDatabaseHandle.update("News", values, "newsid= ?", new String[]{String.valueOf(this.newsList.get(i).getId())});
                } else {
                    values.put("is_new", Integer.valueOf(is_new));
                    MainApplication.newsDatabaseHandle.insert("News", null, values);
                    if (is_new == 1) {
                        AdManager.newsCounter++;
                        Log.e("insert is new news:", "" + this.newsList.get(i).getId());
                    } else {
                        Log.e("insert news :", "" + this.newsList.get(i).getId());
                    }
                }
            }
        }
        return "y";
    }


    @Override
    public final void onPostExecute(@Nullable String result) {
        // newsDoneKey is set only when the fetch had items, so an empty result leaves it
        // unchanged.
        if (this.newsList.size() > 0) {
            MainApplication.preferencesEditor.putBoolean(AdManager.newsDoneKey, true);
            MainApplication.preferencesEditor.commit();
        }
        // Sets text and visibility only for a positive count; a zero count leaves the view as it
        // was.
        if (badgeView!=null&&AdManager.newsCounter>0){
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText(""+AdManager.newsCounter);
        }
        // Saved even when zero, so it overwrites any count stored earlier.
        MainApplication.preferencesEditor.putInt(AdManager.newsBudgeCountKey, AdManager.newsCounter);
        MainApplication.preferencesEditor.commit();
        super.onPostExecute(result);
    }


}
