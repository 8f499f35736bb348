/*
 * Follows the re-read in NewsLoadCallback. The update loop runs on a background thread, while
 * saving the badge count and emptying the id queue happen afterwards on the main thread.
 */
package com.belnetro.projects.clashofclansbaselayouts.News;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.AdManager;
import app.main.MainApplication;

/**
 * Clears is_new for every id queued in AdManager.newNewsIds and lowers the stored badge count to
 * match.
 */
public final class IsNewResetTask extends AsyncTask<String, Integer, String> {
    @Override
    public final String doInBackground(@NonNull String... strings) {
        MainApplication.newsDatabaseHandle = MainApplication.newsHelper.getWritableDatabase();
        for (int i = 0; i < AdManager.newNewsIds.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("is_new", Integer.valueOf(0));
            MainApplication.newsDatabaseHandle.update("News", values, "newsid= ?", new String[]{String.valueOf(AdManager.newNewsIds.get(i))});
            Log.e("update is_new zero id: ", "" + String.valueOf(AdManager.newNewsIds.get(i)));
        }
        // Subtracts the number of queued ids, not the number of rows changed; e.g. a counter of 5
        // with 3 queued ids becomes 2.
        AdManager.newsCounter -= AdManager.newNewsIds.size();
        return "y";
    }

    @Override
    public final void onPostExecute(@Nullable String result) {
        MainApplication.preferencesEditor.putInt(AdManager.newsBudgeCountKey, AdManager.newsCounter);
        MainApplication.preferencesEditor.commit();
        // Emptied so the next getNewsList call with checkForIsNew starts from an empty queue.
        AdManager.newNewsIds.clear();
        super.onPostExecute(result);
    }
}
