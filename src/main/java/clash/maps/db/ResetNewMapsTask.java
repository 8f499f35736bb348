/*
 * Clears the is_new flag on a background thread for the map ids that MapRepository.queryMaps
 * collected under one layout, and lowers the matching counter by that list's size. doInBackground
 * sets is_new to 0 for each id and subtracts the count; onPostExecute, on the main thread, commits
 * both counters to preferences and empties that layout's list. The list has to stay unchanged
 * between the two steps, because the subtraction uses its size in the background and the clear
 * happens later.
 */
package clash.maps.db;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;

import app.ads.AdManager;
import app.main.MainApplication;

public final class ResetNewMapsTask extends AsyncTask<String, String, String> {
    /**
     * Matched case-sensitively against six names. Any other string updates no rows but still
     * commits both counters. A null value fails in doInBackground.
     */
    public String layout;

    public ResetNewMapsTask(String layout) {
        this.layout = layout;
    }

    @Override
    public final String doInBackground(String... params) {
        ContentValues contentValues;
        MainApplication.mainDatabase = MainApplication.mainHelper.getWritableDatabase();
        // Lists are read under the layout name they were filled under in queryMaps, so "War"
        // resets newWarMapIds.
        if (this.layout.equals("War")) {
            // One UPDATE per collected id, matched on mapid. Example: newWarMapIds [4, 9] gives
            // two updates and lowers villageMapCounter by 2.
            for (int i = 0; i < AdManager.newWarMapIds.size(); i++) {
                contentValues = new ContentValues();
                contentValues.put("is_new", (Integer) 0);
                MainApplication.mainDatabase.update("Maps", contentValues, "mapid= ?", new String[]{String.valueOf(AdManager.newWarMapIds.get(i))});
                Log.e("update is_new zero id: ", "" + String.valueOf(AdManager.newWarMapIds.get(i)));
            }
            // Subtracts the list size, not the number of rows changed, so an id listed twice
            // lowers the count twice.
            AdManager.villageMapCounter -= AdManager.newWarMapIds.size();
        }
        if (this.layout.equals("Trophy")) {
            for (int i = 0; i < AdManager.newTrophyMapIds.size(); i++) {
                contentValues = new ContentValues();
                contentValues.put("is_new", (Integer) 0);
                MainApplication.mainDatabase.update("Maps", contentValues, "mapid= ?", new String[]{String.valueOf(AdManager.newTrophyMapIds.get(i))});
                Log.e("update is_new zero id: ", "" + String.valueOf(AdManager.newTrophyMapIds.get(i)));
            }
            AdManager.villageMapCounter -= AdManager.newTrophyMapIds.size();
        }
        if (this.layout.equals("Farming")) {
            for (int i = 0; i < AdManager.newFarmingMapIds.size(); i++) {
                contentValues = new ContentValues();
                contentValues.put("is_new", (Integer) 0);
                MainApplication.mainDatabase.update("Maps", contentValues, "mapid= ?", new String[]{String.valueOf(AdManager.newFarmingMapIds.get(i))});
                Log.e("update is_new zero id: ", "" + String.valueOf(AdManager.newFarmingMapIds.get(i)));
            }
            AdManager.villageMapCounter -= AdManager.newFarmingMapIds.size();
        }
        if (this.layout.equals("Hybrid")) {
            for (int i = 0; i < AdManager.newHybridMapIds.size(); i++) {
                contentValues = new ContentValues();
                contentValues.put("is_new", (Integer) 0);
                MainApplication.mainDatabase.update("Maps", contentValues, "mapid= ?", new String[]{String.valueOf(AdManager.newHybridMapIds.get(i))});
                Log.e("update is_new zero id: ", "" + String.valueOf(AdManager.newHybridMapIds.get(i)));
            }
            AdManager.villageMapCounter -= AdManager.newHybridMapIds.size();
        }
        if (this.layout.equals("Funny")) {
            for (int i = 0; i < AdManager.newFunnyMapIds.size(); i++) {
                contentValues = new ContentValues();
                contentValues.put("is_new", (Integer) 0);
                MainApplication.mainDatabase.update("Maps", contentValues, "mapid= ?", new String[]{String.valueOf(AdManager.newFunnyMapIds.get(i))});
                Log.e("update is_new zero id: ", "" + String.valueOf(AdManager.newFunnyMapIds.get(i)));
            }
            AdManager.villageMapCounter -= AdManager.newFunnyMapIds.size();
        }
        // Builder ids lower builderMapCounter instead of the village counter.
        if (this.layout.equals("builderbase")) {
            for (int i = 0; i < AdManager.newBuilderMapIds.size(); i++) {
                contentValues = new ContentValues();
                contentValues.put("is_new", (Integer) 0);
                MainApplication.mainDatabase.update("Maps", contentValues, "mapid= ?", new String[]{String.valueOf(AdManager.newBuilderMapIds.get(i))});
                Log.e(" is_new zero builder: ", "" + String.valueOf(AdManager.newBuilderMapIds.get(i)));
            }
            AdManager.builderMapCounter -= AdManager.newBuilderMapIds.size();
        }
        // The result is only passed on to onPostExecute and is not read there.
        return "y";
    }

    @Override
    public final void onPostExecute(String result) {
        // Both counts are written, so the lowered one is what the home badges read next.
        MainApplication.preferencesEditor.putInt(AdManager.villageBudgeCountKey, AdManager.villageMapCounter);
        MainApplication.preferencesEditor.putInt(AdManager.builderBudgeCountKey, AdManager.builderMapCounter);
        MainApplication.preferencesEditor.commit();
        // Clearing after the commit lets the next queryMaps call with counter true start an empty
        // list for this layout.
        if (this.layout.equals("War")) {
            AdManager.newWarMapIds.clear();
        }
        if (this.layout.equals("Trophy")) {
            AdManager.newTrophyMapIds.clear();
        }
        if (this.layout.equals("Farming")) {
            AdManager.newFarmingMapIds.clear();
        }
        if (this.layout.equals("Hybrid")) {
            AdManager.newHybridMapIds.clear();
        }
        if (this.layout.equals("Funny")) {
            AdManager.newFunnyMapIds.clear();
        }
        if (this.layout.equals("builderbase")) {
            AdManager.newBuilderMapIds.clear();
        }
        super.onPostExecute(result);
    }
}
