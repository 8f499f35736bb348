/*
 * SQLite helper for a local comments database at schema version 1, holding one Comments table.
 * onCreate builds the table on first open; onUpgrade drops and rebuilds it, so any version bump
 * discards every stored comment.
 */
package usercomments;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class CommentsDatabaseHelper extends SQLiteOpenHelper {

    public CommentsDatabaseHelper(Context context) {
        // Null selects the default cursor factory; raising the version passed here is what
        // triggers onUpgrade.
        super(context, DATABASE_NAME, null, 1);
    }

    private static final String DATABASE_NAME = "commentslist.db_maps";

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        // id is a local auto-increment key, separate from the comment_ID column.
        sqLiteDatabase.execSQL("CREATE TABLE Comments(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "comment_ID INTEGER," +
                "comment_user_likes INTEGER," +
                "comment_user_dislikes INTEGER," +
                "comment_user_name VARCHAR," +
                "comment_user_message VARCHAR," +
                "comment_map_id INTEGER," +
                "vote_positive INTEGER," +
                "vote_negative INTEGER," +
                "comment_user_date TIMESTAMP )");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // The rebuilt schema must match onCreate's, because both define the same table.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Comments");
        sqLiteDatabase.execSQL("CREATE TABLE Comments(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "comment_ID INTEGER," +
                "comment_user_likes INTEGER," +
                "comment_user_dislikes INTEGER," +
                "comment_user_name VARCHAR," +
                "comment_user_message VARCHAR," +
                "comment_map_id INTEGER," +
                "vote_positive INTEGER," +
                "vote_negative INTEGER," +
                "comment_user_date TIMESTAMP )");
    }

}
