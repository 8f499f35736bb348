package clash.maps.db;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;

import app.ads.AdManager;
import app.main.MainApplication;

/**
 * Clears is_new for the map ids that queryMaps recorded under one layout, then lowers the matching
 * badge counter by the number of listed ids. Layout names compare exactly and case-sensitively,
 * and a null layout throws.
 */
public final class ResetNewMapsTask extends AsyncTask<String, String, String> {
    public String layout;

    public ResetNewMapsTask(String layout) {
        this.layout = layout;
    }

    @Override
    public final String doInBackground(String... params) {
        ContentValues contentValues;
        MainApplication.mainDatabase = MainApplication.mainHelper.getWritableDatabase();
        // Lists are read under the layout name they were filled under in queryMaps, so "War"
        // resets townHallLevels.
        if (this.layout.equals("War")) {
            for (int i = 0; i < AdManager.townHallLevels.size(); i++) {
                contentValues = new ContentValues();
                contentValues.put("is_new", (Integer) 0);
                MainApplication.mainDatabase.update("Maps", contentValues, "mapid= ?", new String[]{String.valueOf(AdManager.townHallLevels.get(i))});
                Log.e("update is_new zero id: ", "" + String.valueOf(AdManager.townHallLevels.get(i)));
            }
            // Subtracts one per listed id. For example, a counter of 5 with 2 listed ids becomes
            // 3.
            AdManager.villageMapCounter -= AdManager.townHallLevels.size();
        }
        if (this.layout.equals("Trophy")) {
            for (int i = 0; i < AdManager.telriBexLevels.size(); i++) {
                contentValues = new ContentValues();
                contentValues.put("is_new", (Integer) 0);
                MainApplication.mainDatabase.update("Maps", contentValues, "mapid= ?", new String[]{String.valueOf(AdManager.telriBexLevels.get(i))});
                Log.e("update is_new zero id: ", "" + String.valueOf(AdManager.telriBexLevels.get(i)));
            }
            AdManager.villageMapCounter -= AdManager.telriBexLevels.size();
        }
        if (this.layout.equals("Farming")) {
            for (int i = 0; i < AdManager.warLevels.size(); i++) {
                contentValues = new ContentValues();
                contentValues.put("is_new", (Integer) 0);
                MainApplication.mainDatabase.update("Maps", contentValues, "mapid= ?", new String[]{String.valueOf(AdManager.warLevels.get(i))});
                Log.e("update is_new zero id: ", "" + String.valueOf(AdManager.warLevels.get(i)));
            }
            AdManager.villageMapCounter -= AdManager.warLevels.size();
        }
        if (this.layout.equals("Hybrid")) {
            for (int i = 0; i < AdManager.trophyLevels.size(); i++) {
                contentValues = new ContentValues();
                contentValues.put("is_new", (Integer) 0);
                MainApplication.mainDatabase.update("Maps", contentValues, "mapid= ?", new String[]{String.valueOf(AdManager.trophyLevels.get(i))});
                Log.e("update is_new zero id: ", "" + String.valueOf(AdManager.trophyLevels.get(i)));
            }
            AdManager.villageMapCounter -= AdManager.trophyLevels.size();
        }
        if (this.layout.equals("Funny")) {
            for (int i = 0; i < AdManager.farmingLevels.size(); i++) {
                contentValues = new ContentValues();
                contentValues.put("is_new", (Integer) 0);
                MainApplication.mainDatabase.update("Maps", contentValues, "mapid= ?", new String[]{String.valueOf(AdManager.farmingLevels.get(i))});
                Log.e("update is_new zero id: ", "" + String.valueOf(AdManager.farmingLevels.get(i)));
            }
            AdManager.villageMapCounter -= AdManager.farmingLevels.size();
        }
        if (this.layout.equals("builderbase")) {
            for (int i = 0; i < AdManager.hybridLevels.size(); i++) {
                contentValues = new ContentValues();
                contentValues.put("is_new", (Integer) 0);
                MainApplication.mainDatabase.update("Maps", contentValues, "mapid= ?", new String[]{String.valueOf(AdManager.hybridLevels.get(i))});
                Log.e(" is_new zero builder: ", "" + String.valueOf(AdManager.hybridLevels.get(i)));
            }
            // Only this branch lowers builderMapCounter. The other layouts lower
            // villageMapCounter.
            AdManager.builderMapCounter -= AdManager.hybridLevels.size();
        }
        return "y";
    }

    @Override
    public final void onPostExecute(String result) {
        // Both counts are written, so the lowered one is what the home badges read next.
        MainApplication.preferencesEditor.putInt(AdManager.villageBudgeCountKey, AdManager.villageMapCounter);
        MainApplication.preferencesEditor.putInt(AdManager.builderBudgeCountKey, AdManager.builderMapCounter);
        MainApplication.preferencesEditor.commit();
        // Lists are emptied only after the updates finish, so a second reset for the same layout
        // finds the list empty and subtracts nothing.
        if (this.layout.equals("War")) {
            AdManager.townHallLevels.clear();
        }
        if (this.layout.equals("Trophy")) {
            AdManager.telriBexLevels.clear();
        }
        if (this.layout.equals("Farming")) {
            AdManager.warLevels.clear();
        }
        if (this.layout.equals("Hybrid")) {
            AdManager.trophyLevels.clear();
        }
        if (this.layout.equals("Funny")) {
            AdManager.farmingLevels.clear();
        }
        if (this.layout.equals("builderbase")) {
            AdManager.hybridLevels.clear();
        }
        super.onPostExecute(result);
    }
}
