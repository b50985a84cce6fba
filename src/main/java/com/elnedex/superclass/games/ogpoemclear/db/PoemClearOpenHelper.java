/*
 * Names the poem database file, its table and its columns, at schema version 1. The schema comes
 * from the prebuilt file that PoemClearDao copies, and PoemClearDao reads these constants and
 * opens that file by path.
 */
package com.elnedex.superclass.games.ogpoemclear.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PoemClearOpenHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "poem_clear.db3b3";
    public static final String TABLE_NAME = "poemLib";
    public static final String ID_COLUMN = "";
    public static final String COLUMN_GRADE = "grade";
    public static final String COLUMN_LEVEL = "level";
    public static final String COLUMN_AUTHOR = "author";
    public static final String COLUMN_POEM_NAME = "poemName";
    public static final String COLUMN_CAN_SEARCH = "canSearch";
    public static final String COLUMN_POEM_STRING = "poemString";
    public static final String COLUMN_TRANSLATE = "translate";

    public PoemClearOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    /**
     * Left empty, so a database created through this helper would have no tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
