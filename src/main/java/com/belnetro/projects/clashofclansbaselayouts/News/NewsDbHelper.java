/*
 * Opens the newslist.db_maps database at version 1 and creates the News table the first time it is
 * opened.
 */
package com.belnetro.projects.clashofclansbaselayouts.News;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class NewsDbHelper extends SQLiteOpenHelper {
    public NewsDbHelper(Context context) {
        super(context, "newslist.db_maps", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // id is the local autoincrement key; newsid holds the feed id and has no unique
        // constraint, so rows are matched by it in updates.
        database.execSQL("CREATE TABLE News(id INTEGER PRIMARY KEY AUTOINCREMENT,newsid INTEGER,news_link VARCHAR,news_img_link VARCHAR,news_date TIMESTAMP,news_title VARCHAR,is_new INTEGER,news_description VARCHAR )");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Any version change drops the table with all stored news and recreates it empty, so the
        // next merge counts as a first fill.
        database.execSQL("DROP TABLE IF EXISTS News");
        database.execSQL("CREATE TABLE News(id INTEGER PRIMARY KEY AUTOINCREMENT,newsid INTEGER,news_link VARCHAR,news_img_link VARCHAR,news_date TIMESTAMP,news_title VARCHAR,is_new INTEGER,news_description VARCHAR )");
    }
}
