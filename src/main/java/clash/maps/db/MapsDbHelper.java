package clash.maps.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the maps database and creates its Maps table. id is the local row key and mapid the
 * server's id; the flags (like, favorite, is_new, is_viewed, is_downloaded) are the user's own
 * marks, 0 until set.
 */
public final class MapsDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "mapslist.db_maps";

    private static final String CREATE_MAPS = "CREATE TABLE Maps(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "mapid INTEGER," +
            "like INTEGER DEFAULT 0," +
            "favorite INTEGER DEFAULT 0," +
            "is_new INTEGER DEFAULT 0," +
            "is_viewed INTEGER DEFAULT 0," +
            "is_downloaded INTEGER DEFAULT 0," +
            "map_link VARCHAR," +
            "map_copy_link VARCHAR," +
            "map_tags VARCHAR," +
            "map_by VARCHAR," +
            "map_by_link VARCHAR," +
            "map_user_wins INTEGER," +
            "map_user_losts INTEGER," +
            "map_votes INTEGER," +
            "map_downloads INTEGER," +
            "map_date TIMESTAMP," +
            "map_viewers INTEGER," +
            "map_townhall INTEGER," +
            "map_layout VARCHAR )";

    public MapsDbHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_MAPS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS Maps");
        db.execSQL(CREATE_MAPS);
    }
}
