/*
 * Runs a full-list upsert off the main thread, then shows the new-map count on the main thread.
 * doInBackground resets the selected counter to zero, then for each incoming map either updates
 * its stored row by mapid, counting it when the stored copy has is_new 1, or inserts it with an
 * is_new value taken from its date, counting it when new. onPostExecute marks the done preference
 * keys when the list was non-empty, shows the count on the badge view if one was given and the
 * count is above zero, and commits the count under the village or builder key.
 */
package clash.maps.db;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.belnetro.projects.clashofclansbaselayouts.maps.Maps;

import java.text.ParseException;
import java.util.List;

import app.ads.AdManager;
import app.main.MainApplication;

/**
 * Background upsert of one downloaded list. builderBase picks the village (false) or builder base
 * (true) counter and done keys. incomingMaps holds the incoming maps, and storedMaps holds the
 * stored maps they are matched against by id.
 */
public final class SaveMapsTask extends AsyncTask<String, String, String> {
    /**
     * May be null: the three-argument constructor leaves it unset, and startSaveTask can pass null
     * in builder mode.
     */
    public TextView badgeView;
    public List<Maps> incomingMaps;
    public List<Maps> storedMaps;
    public boolean builderBase;
    public MapRepository repository;

    /**
     * Always village mode with no badge view.
     */
    public SaveMapsTask(List<Maps> list, List<Maps> storedMaps, MapRepository mapRepository) {
        this.builderBase = false;
        this.incomingMaps = list;
        this.storedMaps = storedMaps;
        this.repository = mapRepository;
    }

    public SaveMapsTask(TextView textView, List<Maps> list, List<Maps> storedMaps, MapRepository mapRepository, boolean builderBase) {
        this.incomingMaps = list;
        this.storedMaps = storedMaps;
        this.repository = mapRepository;
        this.badgeView = textView;
        this.builderBase = builderBase;
    }

    @Override
    public final String doInBackground(String... params) {
        boolean isNew = false;
        MainApplication.mainDatabase = MainApplication.mainHelper.getWritableDatabase();
        // Resetting first makes the counter cover only this list, unlike MapRepository.saveMaps
        // and saveMapsForLayout, which add to it.
        if (!this.builderBase) {
            AdManager.villageMapCounter = 0;
        } else {
            AdManager.builderMapCounter = 0;
        }
        // An empty list leaves the counter at 0, and onPostExecute then sets no done keys.
        if (this.incomingMaps.size() > 0) {
            for (int i = 0; i < this.incomingMaps.size(); i++) {
                try {
                    // Only the date test decides here; no level comparison is made, unlike the
                    // repository's save methods.
                    isNew = MainApplication.elapsedUnits(MainApplication.dateFormat.parse(this.incomingMaps.get(i).getMap_date()), MainApplication.dateFormat.parse(MainApplication.preferences.getString(AdManager.townLevelChangedDateKey, "2019"))) < 0;
                } catch (ParseException e) {
                    // a map whose date can't be read is not new
                    isNew = false;
                    e.printStackTrace();
                }
                ContentValues contentValues = new ContentValues();
                contentValues.put("mapid", this.incomingMaps.get(i).getId());
                contentValues.put("map_link", this.incomingMaps.get(i).getMap_link());
                contentValues.put("map_copy_link", this.incomingMaps.get(i).getMap_copy_link());
                contentValues.put("map_tags", this.incomingMaps.get(i).getMap_tags());
                contentValues.put("map_by", this.incomingMaps.get(i).getMap_by());
                contentValues.put("map_by_link", this.incomingMaps.get(i).getMap_by_link());
                contentValues.put("map_user_wins", this.incomingMaps.get(i).getMap_user_wins());
                contentValues.put("map_user_losts", this.incomingMaps.get(i).getMap_user_losts());
                contentValues.put("map_votes", this.incomingMaps.get(i).getMap_votes());
                contentValues.put("map_downloads", this.incomingMaps.get(i).getMap_downloads());
                contentValues.put("map_date", this.incomingMaps.get(i).getMap_date());
                contentValues.put("map_viewers", this.incomingMaps.get(i).getMap_viewers());
                contentValues.put("map_townhall", this.incomingMaps.get(i).getMap_townhall());
                contentValues.put("map_layout", this.incomingMaps.get(i).getMap_layout());
                // For a stored map, the count comes from its storedMaps copy, and the update keeps
                // the row's is_new value because contentValues has none.
                if (this.repository.contains(this.incomingMaps.get(i).getId(), this.storedMaps).booleanValue()) {
                    int is_new = this.repository.findById(this.incomingMaps.get(i).getId(), this.storedMaps).getIs_new();
                    if (is_new == 1) {
                        if (!this.builderBase) {
                            AdManager.villageMapCounter++;
                            Log.e("update is new village :", this.incomingMaps.get(i).getId() + "is :  " + is_new);
                        } else {
                            AdManager.builderMapCounter++;
                            Log.e("update is new builder :", this.incomingMaps.get(i).getId() + "is :  " + is_new);
                        }
                    }
                    MainApplication.mainDatabase.update("Maps", contentValues, "mapid= ?", new String[]{String.valueOf(this.incomingMaps.get(i).getId())});
                } else {
                    // Only a newly inserted row gets is_new from the date test.
                    contentValues.put("is_new", isNew ? 1 : 0);
                    MainApplication.mainDatabase.insert("Maps", null, contentValues);
                    if (isNew) {
                        if (!this.builderBase) {
                            AdManager.villageMapCounter++;
                        } else {
                            AdManager.builderMapCounter++;
                        }
                    }
                }
            }
        }
        return "y";
    }

    @Override
    public final void onPostExecute(String result) {
        // A non-empty village list marks the general village key and all five layout keys done at
        // once.
        if (!this.builderBase && this.incomingMaps.size() > 0) {
            MainApplication.preferencesEditor.putBoolean(AdManager.villageMapsDoneKey, true);
            MainApplication.preferencesEditor.putBoolean(AdManager.warDoneKey, true);
            MainApplication.preferencesEditor.putBoolean(AdManager.trophyDoneKey, true);
            MainApplication.preferencesEditor.putBoolean(AdManager.farmingDoneKey, true);
            MainApplication.preferencesEditor.putBoolean(AdManager.hybridDoneKey, true);
            MainApplication.preferencesEditor.putBoolean(AdManager.funnyDoneKey, true);
            MainApplication.preferencesEditor.commit();
        }
        if (this.builderBase && this.incomingMaps.size() > 0) {
            MainApplication.preferencesEditor.putBoolean(AdManager.builderMapsDoneKey, true);
            MainApplication.preferencesEditor.commit();
        }
        // With a count of 0 the view is left as it was, so a badge already shown keeps its earlier
        // text.
        if (this.badgeView != null) {
            if (!this.builderBase) {
                if (AdManager.villageMapCounter > 0) {
                    this.badgeView.setVisibility(View.VISIBLE);
                    this.badgeView.setText(AdManager.villageMapCounter + "");
                }
            } else if (AdManager.builderMapCounter > 0) {
                this.badgeView.setVisibility(View.VISIBLE);
                this.badgeView.setText(AdManager.builderMapCounter + "");
            }
        }
        // The count is saved even when it is 0, so a later reader sees no new maps.
        if (!this.builderBase) {
            MainApplication.preferencesEditor.putInt(AdManager.villageBudgeCountKey, AdManager.villageMapCounter);
        } else {
            MainApplication.preferencesEditor.putInt(AdManager.builderBudgeCountKey, AdManager.builderMapCounter);
        }
        MainApplication.preferencesEditor.commit();
        super.onPostExecute(result);
    }
}
