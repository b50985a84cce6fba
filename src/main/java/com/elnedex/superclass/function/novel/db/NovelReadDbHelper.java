/*
 * Defines the novelread2.database schema for the recent-reading list: a table with an
 * autoincrement id, the book id, two integer progress columns and book metadata such as name,
 * version, watch count, author and cover URL. The table is created in onCreate. onUpgrade is
 * empty, so raising DATABASE_VERSION would leave an existing table unchanged.
 */
package com.elnedex.superclass.function.novel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NovelReadDbHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "novelread2.database";
    public static final int DATABASE_VERSION = 1;

    public static final String TABLE_NAME = "novelread";
    public static final String COLUMN_ID            = "id";
    public static final String COLUMN_BOOK_ID       = "booid";
    public static final String COLUMN_CHAPTER_ID    = "chapterid";
    /**
     * Read and written as an integer by NovelReadDao alongside chapterid.
     */
    public static final String COLUMN_PROGRESS_INDEX= "progressIndex";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_VERSION = "version";
    public static final String COLUMN_WATCH_NUMBER = "watchNumber";
    public static final String COLUMN_COVER_URL = "coverUrl";
    public static final String COLUMN_AUTHOR = "author";

    /**
     * Author comes before coverUrl in the table, unlike the constant order above. NovelReadDao
     * looks columns up by name, so the position does not matter.
     */
    private static final String DATABASE_CREATE = "create table "
            + TABLE_NAME + "(" + COLUMN_ID
            + " integer primary key autoincrement, "
            + COLUMN_BOOK_ID + " TEXT, "
            + COLUMN_CHAPTER_ID + " integer, "
            + COLUMN_PROGRESS_INDEX + " integer, "
            + COLUMN_NAME + " TEXT, "
            + COLUMN_VERSION + " integer, "
            + COLUMN_WATCH_NUMBER + " integer, "
            + COLUMN_AUTHOR + " TEXT, "
            + COLUMN_COVER_URL + " TEXT"
            + ")";

    public NovelReadDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
