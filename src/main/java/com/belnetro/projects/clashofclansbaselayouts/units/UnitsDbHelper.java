/*
 * Opens the SQLite file "unitslist.db_maps" at schema version 1 and creates the Units table from
 * the column names in Units, with "id" as the autoincrement key.
 */
package com.belnetro.projects.clashofclansbaselayouts.units;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class UnitsDbHelper extends SQLiteOpenHelper {
    public UnitsDbHelper(Context context) {
        super(context, "unitslist.db_maps", null, 1);
    }

    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + Units.TABLE +
                "(" + Units.KEY_ID_DB + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                Units.KEY_ID + " INTEGER," +
                Units.KEY_unit_link + " VARCHAR," +
                Units.KEY_unit_link_site + " VARCHAR," +
                Units.KEY_unit_date + " TIMESTAMP," +
                Units.KEY_unit_subset + " VARCHAR," +
                Units.KEY_unit_name + " VARCHAR," +
                Units.KEY_unit_levels + " INTEGER " +
                ")"
        );
    }

    /**
     * Any version change drops the table and rebuilds it empty, so all cached units are lost
     * rather than migrated.
     */
    public final void onUpgrade(SQLiteDatabase db, int old_version, int new_version) {
        db.execSQL("DROP TABLE IF EXISTS " + Units.TABLE);
        onCreate(db);
    }
}
