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
 * Background upsert of one downloaded list. mb picks the village (false) or builder base (true)
 * counter and done keys. mapses holds the incoming maps, and mapses1 holds the stored maps they
 * are matched against by id.
 */
public final class SaveMapsTask extends AsyncTask<String, String, String> {
    public TextView counterh;
    public List<Maps> mapses;
    public List<Maps> mapses1;
    public boolean mb;
    public MapRepository mp;

    public SaveMapsTask(List<Maps> list, List<Maps> storedMaps, MapRepository mapRepository) {
        this.mb = false;
        this.mapses = list;
        this.mapses1 = storedMaps;
        this.mp = mapRepository;
    }

    public SaveMapsTask(TextView textView, List<Maps> list, List<Maps> storedMaps, MapRepository mapRepository, boolean builderBase) {
        this.mapses = list;
        this.mapses1 = storedMaps;
        this.mp = mapRepository;
        this.counterh = textView;
        this.mb = builderBase;
    }

    @Override
    public final String doInBackground(String... params) {
        boolean isNew = false;
        MainApplication.mainDatabase = MainApplication.mainHelper.getWritableDatabase();
        // Only the selected counter restarts at zero, so the result counts this batch alone:
        // stored maps still flagged new plus inserts that pass the date check. For example, 3
        // incoming maps, with one stored as new, one inserted as new and one stored as not new,
        // give 2.
        if (!this.mb) {
            AdManager.villageMapCounter = 0;
        } else {
            AdManager.builderMapCounter = 0;
        }
        if (this.mapses.size() > 0) {
            for (int i = 0; i < this.mapses.size(); i++) {
                try {
                    // No level comparison gates the new flag here, unlike the MapRepository save
                    // methods.
                    isNew = MainApplication.elapsedUnits(MainApplication.dateFormat.parse(this.mapses.get(i).getMap_date()), MainApplication.dateFormat.parse(MainApplication.preferences.getString(AdManager.townLevelChangedDateKey, "2019"))) < 0;
                } catch (ParseException e) {
                    // a map whose date can't be read is not new
                    isNew = false;
                    e.printStackTrace();
                }
                ContentValues contentValues = new ContentValues();
                contentValues.put("mapid", this.mapses.get(i).getId());
                contentValues.put("map_link", this.mapses.get(i).getMap_link());
                contentValues.put("map_copy_link", this.mapses.get(i).getMap_copy_link());
                contentValues.put("map_tags", this.mapses.get(i).getMap_tags());
                contentValues.put("map_by", this.mapses.get(i).getMap_by());
                contentValues.put("map_by_link", this.mapses.get(i).getMap_by_link());
                contentValues.put("map_user_wins", this.mapses.get(i).getMap_user_wins());
                contentValues.put("map_user_losts", this.mapses.get(i).getMap_user_losts());
                contentValues.put("map_votes", this.mapses.get(i).getMap_votes());
                contentValues.put("map_downloads", this.mapses.get(i).getMap_downloads());
                contentValues.put("map_date", this.mapses.get(i).getMap_date());
                contentValues.put("map_viewers", this.mapses.get(i).getMap_viewers());
                contentValues.put("map_townhall", this.mapses.get(i).getMap_townhall());
                contentValues.put("map_layout", this.mapses.get(i).getMap_layout());
                if (this.mp.contains(this.mapses.get(i).getId(), this.mapses1).booleanValue()) {
                    int is_new = this.mp.findById(this.mapses.get(i).getId(), this.mapses1).getIs_new();
                    if (is_new == 1) {
                        if (!this.mb) {
                            AdManager.villageMapCounter++;
                            Log.e("update is new village :", this.mapses.get(i).getId() + "is :  " + is_new);
                        } else {
                            AdManager.builderMapCounter++;
                            Log.e("update is new builder :", this.mapses.get(i).getId() + "is :  " + is_new);
                        }
                    }
                    MainApplication.mainDatabase.update("Maps", contentValues, "mapid= ?", new String[]{String.valueOf(this.mapses.get(i).getId())});
                } else {
                    contentValues.put("is_new", isNew ? 1 : 0);
                    MainApplication.mainDatabase.insert("Maps", null, contentValues);
                    if (isNew) {
                        if (!this.mb) {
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
        // Done flags are set only for a non-empty list. An empty download leaves them as they
        // were.
        if (!this.mb && this.mapses.size() > 0) {
            MainApplication.preferencesEditor.putBoolean(AdManager.villageMapsDoneKey, true);
            MainApplication.preferencesEditor.putBoolean(AdManager.warDoneKey, true);
            MainApplication.preferencesEditor.putBoolean(AdManager.trophyDoneKey, true);
            MainApplication.preferencesEditor.putBoolean(AdManager.farmingDoneKey, true);
            MainApplication.preferencesEditor.putBoolean(AdManager.hybridDoneKey, true);
            MainApplication.preferencesEditor.putBoolean(AdManager.funnyDoneKey, true);
            MainApplication.preferencesEditor.commit();
        }
        if (this.mb && this.mapses.size() > 0) {
            MainApplication.preferencesEditor.putBoolean(AdManager.builderMapsDoneKey, true);
            MainApplication.preferencesEditor.commit();
        }
        if (this.counterh != null) {
            if (!this.mb) {
                // A zero count leaves the view's visibility and text unchanged.
                if (AdManager.villageMapCounter > 0) {
                    this.counterh.setVisibility(View.VISIBLE);
                    this.counterh.setText(AdManager.villageMapCounter + "");
                }
            } else if (AdManager.builderMapCounter > 0) {
                this.counterh.setVisibility(View.VISIBLE);
                this.counterh.setText(AdManager.builderMapCounter + "");
            }
        }
        // The counter is stored even for an empty list, in which case it is 0.
        if (!this.mb) {
            MainApplication.preferencesEditor.putInt(AdManager.villageBudgeCountKey, AdManager.villageMapCounter);
        } else {
            MainApplication.preferencesEditor.putInt(AdManager.builderBudgeCountKey, AdManager.builderMapCounter);
        }
        MainApplication.preferencesEditor.commit();
        super.onPostExecute(result);
    }
}
