/*
 * Reads and writes rows of the Maps table through the shared MainApplication.mainDatabase handle,
 * reopening it as readable or writable at the start of queryMaps, update and both save methods.
 * queryMaps turns a town hall number, an optional layout and a raw SQL suffix into a SELECT,
 * copies each row into a Maps object and can record the ids of rows flagged is_new in per-layout
 * AdManager lists. The save methods upsert a downloaded list by mapid against an already stored
 * list, count new maps into an AdManager counter and commit that count to preferences.
 * startSaveTask and resetIsNew hand the same kind of work to SaveMapsTask and ResetNewMapsTask on
 * a background thread.
 */
package clash.maps.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.widget.TextView;

import com.belnetro.projects.clashofclansbaselayouts.maps.Maps;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import app.ads.AdManager;
import app.main.MainApplication;

public final class MapRepository {
    public Context context;
    public  MapsDbHelper dbHelper;

    /**
     * Returns every matching row in cursor order, or an empty list when none match. condition is
     * appended verbatim after the town hall number, so it has to start with a space and be valid
     * SQL, such as a further AND clause or an ORDER BY. With counter true, each is_new row's mapid
     * is appended to the list for its layout, and each such call appends those ids again.
     */
    public final ArrayList<Maps> queryMaps(int id_townhall_townBuilder, String mapLayout, String condition, boolean counter) {
        String query;
        // LIKE without wildcards is a whole-string match, and SQLite's LIKE ignores ASCII case, so
        // "war" also selects rows stored as "War".
        if (mapLayout != null) {
            query = " SELECT * FROM Maps WHERE map_layout LIKE '" + mapLayout + "' AND " + "map_townhall" + " =";
        } else {
            query = " SELECT * FROM Maps WHERE map_townhall =";
        }
        // Example: town hall 12 with condition " ORDER BY id" gives "... map_townhall =12 ORDER BY
        // id".
        final String queryMap = query + id_townhall_townBuilder + condition;
        // Reassigns the shared handle, which hasNoMaps later uses as it finds it.
        MainApplication.mainDatabase = MainApplication.mainHelper.getReadableDatabase();
        final ArrayList<Maps> arrayList = new ArrayList<>();
        Cursor cursor = MainApplication.mainDatabase.rawQuery(queryMap, null);
        // A do-while runs its body before testing, so this guard keeps an empty cursor from being
        // read.
        if (cursor.getCount() > 0 && cursor.moveToFirst())
            do {
                Maps maps = new Maps();
                // Columns are looked up by name; a name missing from the table gives index -1, and
                // the getter then fails.
                maps.setId_db(cursor.getInt(cursor.getColumnIndex("id")));
                maps.setId(cursor.getInt(cursor.getColumnIndex("mapid")));
                maps.setLike(cursor.getInt(cursor.getColumnIndex("like")));
                maps.setFavorite(cursor.getInt(cursor.getColumnIndex("favorite")));
                maps.setIs_new(cursor.getInt(cursor.getColumnIndex("is_new")));
                maps.setIs_viewed(cursor.getInt(cursor.getColumnIndex("is_viewed")));
                maps.setIs_downloaded(cursor.getInt(cursor.getColumnIndex("is_downloaded")));
                maps.setMap_link(cursor.getString(cursor.getColumnIndex("map_link")));
                maps.setMap_copy_link(cursor.getString(cursor.getColumnIndex("map_copy_link")));
                maps.setMap_tags(cursor.getString(cursor.getColumnIndex("map_tags")));
                maps.setMap_by(cursor.getString(cursor.getColumnIndex("map_by")));
                maps.setMap_by_link(cursor.getString(cursor.getColumnIndex("map_by_link")));
                maps.setMap_user_wins(cursor.getInt(cursor.getColumnIndex("map_user_wins")));
                maps.setMap_user_losts(cursor.getInt(cursor.getColumnIndex("map_user_losts")));
                maps.setMap_votes(cursor.getInt(cursor.getColumnIndex("map_votes")));
                maps.setMap_downloads(cursor.getInt(cursor.getColumnIndex("map_downloads")));
                maps.setMap_date(cursor.getString(cursor.getColumnIndex("map_date")));
                maps.setMap_viewers(cursor.getInt(cursor.getColumnIndex("map_viewers")));
                maps.setMap_townhall(cursor.getInt(cursor.getColumnIndex("map_townhall")));
                maps.setMap_layout(cursor.getString(cursor.getColumnIndex("map_layout")));
                // remember new map ids per layout so they can be reset later
                if (maps.getIs_new() == 1 && counter) {
                    // Each layout feeds one fixed AdManager list, and ResetNewMapsTask clears the
                    // same list under the same layout name: War goes to newWarMapIds, Funny to
                    // newFunnyMapIds, builderbase to newBuilderMapIds. Both pairings must change
                    // together.
                    if (maps.getMap_layout().equals("War"))
                        AdManager.newWarMapIds.add(maps.getId());
                    if (maps.getMap_layout().equals("Trophy"))
                        AdManager.newTrophyMapIds.add(maps.getId());
                    if (maps.getMap_layout().equals("Farming"))
                        AdManager.newFarmingMapIds.add(maps.getId());
                    if (maps.getMap_layout().equals("Hybrid"))
                        AdManager.newHybridMapIds.add(maps.getId());
                    if (maps.getMap_layout().equals("Funny"))
                        AdManager.newFunnyMapIds.add(maps.getId());
                    if (maps.getMap_layout().equals("builderbase"))
                        AdManager.newBuilderMapIds.add(maps.getId());
                }
                // Rows are returned whether or not they were new; counter only affects the
                // AdManager lists.
                arrayList.add(maps);
            } while (cursor.moveToNext());
        cursor.close();
        return arrayList;
    }

    /**
     * Returns true when no row has this town hall value. With a layout, only rows whose map_layout
     * matches it are counted; with null, all layouts except builderbase are counted. It does not
     * reopen the database and runs on MainApplication.mainDatabase as last assigned, so a handle
     * has to be open already, for example from queryMaps.
     */
    public final boolean hasNoMaps(int id_townhall_townBuilder, String mapLayout) {
        if (mapLayout != null) {
            final String queryMap = " SELECT * FROM Maps WHERE map_layout LIKE '" + mapLayout + "' AND " + "map_townhall" + " =" + id_townhall_townBuilder;
            Cursor cursor = MainApplication.mainDatabase.rawQuery(queryMap, null);
            int count = cursor.getCount();
            cursor.close();
            return count <= 0;
        } else {
            String queryMap = " SELECT * FROM Maps WHERE map_townhall =" +
                    id_townhall_townBuilder + " AND " +
                    "map_layout" +
                    " NOT LIKE 'builderbase'";
            Cursor cursor = MainApplication.mainDatabase.rawQuery(queryMap, null);
            int count = cursor.getCount();
            cursor.close();
            return count <= 0;
        }
    }

    /**
     * Writes every stored field of map back to the row whose mapid equals map.getId(); the id read
     * into id_db is not written. Example: getId 57 gives the clause "mapid=57". If no row has that
     * mapid, nothing changes and nothing is inserted.
     */
    public final void update(Maps map) {
        MainApplication.mainDatabase = MainApplication.mainHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("mapid", map.getId());
        values.put("like", map.getLike());
        values.put("favorite", map.getFavorite());
        values.put("is_new", map.getIs_new());
        values.put("is_viewed", map.getIs_viewed());
        values.put("is_downloaded", map.getIs_downloaded());
        values.put("map_copy_link", map.getMap_copy_link());
        values.put("map_link", map.getMap_link());
        values.put("map_tags", map.getMap_tags());
        values.put("map_by", map.getMap_by());
        values.put("map_by_link", map.getMap_by_link());
        values.put("map_user_wins", map.getMap_user_wins());
        values.put("map_user_losts", map.getMap_user_losts());
        values.put("map_votes", map.getMap_votes());
        values.put("map_downloads", map.getMap_downloads());
        values.put("map_date", map.getMap_date());
        values.put("map_viewers", map.getMap_viewers());
        values.put("map_townhall", map.getMap_townhall());
        values.put("map_layout", map.getMap_layout());
        MainApplication.mainDatabase.update("Maps", values, "mapid=" + map.getId(), null);
    }

    public MapRepository(Context context) {
        this.dbHelper = new MapsDbHelper(context);
        this.context = context;
    }

    /**
     * Linear scan by getId, so each saveMaps pass costs incoming size times stored size. An empty
     * list gives FALSE.
     */
    public final Boolean contains(int id, List<Maps> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == id) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    /**
     * Returns the first map with this id, or null. The save methods call it only after contains
     * has returned true.
     */
    public final Maps findById(int id, List<Maps> list) {
        for (int i = 0; i < list.size(); i++) {
            if (id == list.get(i).getId()) {
                return list.get(i);
            }
        }
        return null;
    }

    /**
     * Builder-base upsert. Unlike SaveMapsTask, it adds to AdManager.builderMapCounter without
     * resetting it first, so the count builds on whatever it already held. A map is matched to a
     * stored one by mapid only.
     */
    public final void saveMaps(List<Maps> list, List<Maps> storedMaps) {
        boolean isNew = false;
        MainApplication.mainDatabase = MainApplication.mainHelper.getWritableDatabase();
        for (int i = 0; i < list.size(); i++) {
            try {
                // An incoming map counts as new when MainApplication.elapsedUnits from its date to
                // the stored level-change date is below zero and userTelribexLevel equals
                // telribexLevel. If the preference is absent, the default string is parsed
                // instead. The value is only used on the insert path.
                isNew = MainApplication.elapsedUnits(MainApplication.dateFormat.parse(list.get(i).getMap_date()), MainApplication.dateFormat.parse(MainApplication.preferences.getString(AdManager.townLevelChangedDateKey, "2019"))) < 0 && AdManager.userTelribexLevel == AdManager.telribexLevel;
            } catch (ParseException e) {
                // a map whose date can't be read is not new
                isNew = false;
                e.printStackTrace();
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("mapid", list.get(i).getId());
            contentValues.put("map_link", list.get(i).getMap_link());
            contentValues.put("map_copy_link", list.get(i).getMap_copy_link());
            contentValues.put("map_tags", list.get(i).getMap_tags());
            contentValues.put("map_by", list.get(i).getMap_by());
            contentValues.put("map_by_link", list.get(i).getMap_by_link());
            contentValues.put("map_user_wins", list.get(i).getMap_user_wins());
            contentValues.put("map_user_losts", list.get(i).getMap_user_losts());
            contentValues.put("map_votes", list.get(i).getMap_votes());
            contentValues.put("map_downloads", list.get(i).getMap_downloads());
            contentValues.put("map_date", list.get(i).getMap_date());
            contentValues.put("map_viewers", list.get(i).getMap_viewers());
            contentValues.put("map_townhall", list.get(i).getMap_townhall());
            contentValues.put("map_layout", list.get(i).getMap_layout());
            // For a map already stored, the counter follows the is_new value held in storedMaps,
            // not the database. Because contentValues carries no is_new, the update keeps the
            // row's current flag.
            if (contains(list.get(i).getId(), storedMaps).booleanValue()) {
                if (findById(list.get(i).getId(), storedMaps).getIs_new() == 1) {
                    AdManager.builderMapCounter++;
                }
                MainApplication.mainDatabase.update("Maps", contentValues, "mapid= ?", new String[]{String.valueOf(list.get(i).getId())});
            } else {
                // is_new is written only when a row is first inserted.
                contentValues.put("is_new", isNew ? 1 : 0);
                MainApplication.mainDatabase.insert("Maps", null, contentValues);
                if (isNew) {
                    AdManager.builderMapCounter++;
                }
            }
        }
        // commit writes synchronously, so the stored count is current when this method returns.
        MainApplication.preferencesEditor.putInt(AdManager.builderBudgeCountKey, AdManager.builderMapCounter);
        MainApplication.preferencesEditor.commit();
    }

    /**
     * Village saves check townHallLevel over all non-builderbase layouts. Builder saves check
     * telribexLevel for builderbase.
     */
    public final void startSaveTask(TextView counterTextView, List<Maps> maps, List<Maps> storedMaps, boolean builderBase) {
        // Village mode uses whichever constructor suits the view; the three-argument one also sets
        // builderBase false. Builder mode always passes the view, which may be null, and
        // SaveMapsTask checks it before use.
        if (!builderBase) {
            if (counterTextView == null) {
                hasNoMaps(AdManager.townHallLevel, null);
                new SaveMapsTask(maps, storedMaps, this).execute(new String[0]);
                return;
            } else {
                hasNoMaps(AdManager.townHallLevel, null);
                new SaveMapsTask(counterTextView, maps, storedMaps, this, false).execute(new String[0]);
                return;
            }
        }
        hasNoMaps(AdManager.telribexLevel, "builderbase");
        new SaveMapsTask(counterTextView, maps, storedMaps, this, true).execute(new String[0]);
    }

    /**
     * Village counterpart of saveMaps for one layout. It adds to AdManager.villageMapCounter and
     * requires userTownHallLevel to equal townHallLevel for an inserted map to be new. layout must
     * not be null, because layout.equals runs only after the rows have been written.
     */
    public final void saveMapsForLayout(List<Maps> list, List<Maps> storedMaps, String layout) {
        boolean isNew = false;
        MainApplication.mainDatabase = MainApplication.mainHelper.getWritableDatabase();
        for (int i = 0; i < list.size(); i++) {
            try {
                isNew = MainApplication.elapsedUnits(MainApplication.dateFormat.parse(list.get(i).getMap_date()), MainApplication.dateFormat.parse(MainApplication.preferences.getString(AdManager.townLevelChangedDateKey, "2019"))) < 0 && AdManager.userTownHallLevel == AdManager.townHallLevel;
            } catch (ParseException e) {
                // a map whose date can't be read is not new
                isNew = false;
                e.printStackTrace();
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("mapid", list.get(i).getId());
            contentValues.put("map_link", list.get(i).getMap_link());
            contentValues.put("map_copy_link", list.get(i).getMap_copy_link());
            contentValues.put("map_tags", list.get(i).getMap_tags());
            contentValues.put("map_by", list.get(i).getMap_by());
            contentValues.put("map_by_link", list.get(i).getMap_by_link());
            contentValues.put("map_user_wins", list.get(i).getMap_user_wins());
            contentValues.put("map_user_losts", list.get(i).getMap_user_losts());
            contentValues.put("map_votes", list.get(i).getMap_votes());
            contentValues.put("map_downloads", list.get(i).getMap_downloads());
            contentValues.put("map_date", list.get(i).getMap_date());
            contentValues.put("map_viewers", list.get(i).getMap_viewers());
            contentValues.put("map_townhall", list.get(i).getMap_townhall());
            contentValues.put("map_layout", list.get(i).getMap_layout());
            // As in saveMaps, a stored map is counted from its storedMaps copy and keeps the
            // is_new value already in the table.
            if (contains(list.get(i).getId(), storedMaps).booleanValue()) {
                if (findById(list.get(i).getId(), storedMaps).getIs_new() == 1) {
                    AdManager.villageMapCounter++;
                }
                MainApplication.mainDatabase.update("Maps", contentValues, "mapid= ?", new String[]{String.valueOf(list.get(i).getId())});
            } else {
                contentValues.put("is_new", isNew ? 1 : 0);
                MainApplication.mainDatabase.insert("Maps", null, contentValues);
                if (isNew) {
                    AdManager.villageMapCounter++;
                }
            }
        }
        // At most one of these five names matches. Any other layout, builderbase included, sets no
        // done key, but the village count is still saved below.
        if (layout.equals("War")) {
            MainApplication.preferencesEditor.putBoolean(AdManager.warDoneKey, true);
            MainApplication.preferencesEditor.commit();
        }
        if (layout.equals("Trophy")) {
            MainApplication.preferencesEditor.putBoolean(AdManager.trophyDoneKey, true);
            MainApplication.preferencesEditor.commit();
        }
        if (layout.equals("Farming")) {
            MainApplication.preferencesEditor.putBoolean(AdManager.farmingDoneKey, true);
            MainApplication.preferencesEditor.commit();
        }
        if (layout.equals("Hybrid")) {
            MainApplication.preferencesEditor.putBoolean(AdManager.hybridDoneKey, true);
            MainApplication.preferencesEditor.commit();
        }
        if (layout.equals("Funny")) {
            MainApplication.preferencesEditor.putBoolean(AdManager.funnyDoneKey, true);
            MainApplication.preferencesEditor.commit();
        }
        // The village count is saved for every layout, after any done key.
        MainApplication.preferencesEditor.putInt(AdManager.villageBudgeCountKey, AdManager.villageMapCounter);
        MainApplication.preferencesEditor.commit();
    }

    /**
     * Returns as soon as the task is started; the is_new updates and the counter changes happen
     * later.
     */
    public final void resetIsNew(String layout) {
        new ResetNewMapsTask(layout).execute(new String[0]);
    }
}
