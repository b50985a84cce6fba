/*
 * Creates a version-1 SQLite database through SQLiteOpenHelper holding a single dictation_item
 * table. Each row stores word, pinyin, description, type and time along with several id, number
 * and name columns. The table is created on first open and never migrated.
 */
package com.elnedex.superclass.function.cdictionary.database.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CollectionDbHelper extends SQLiteOpenHelper {
    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "collection.database";
    private static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS dictation_item (_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT, bid INTEGER, pinyin TEXT, description TEXT, type INTEGER, kid INTEGER, kno TEXT, kname TEXT, uno INTEGER, uname TEXT, time INTEGER)";

    public CollectionDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SQL);
    }

    /**
     * Left empty; it runs only after DB_VERSION is raised above an existing file's version.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
