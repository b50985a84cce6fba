/*
 * Defines the novelpay.database schema: one table with an autoincrement id, a text book id, an
 * integer chapter id and an integer paid flag. The table is created in onCreate. onUpgrade is
 * empty, so raising DATABASE_VERSION would leave an existing table as it is.
 */
package com.elnedex.superclass.function.novel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NovelPayDbHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "novelpay.database";
    public static final int DATABASE_VERSION = 1;

    public static final String TABLE_NAME = "novelPay";
    public static final String COLUMN_ID            = "id";
    /**
     * NovelPayDao uses these names in every query, so renaming a column here changes the SQL on
     * both sides.
     */
    public static final String COLUMN_BOOK_ID       = "booid";
    public static final String COLUMN_CHAPTER_ID    = "chapterid";
    public static final String COLUMN_IS_PAY     = "ispay";

    /**
     * Builds: create table novelPay(id integer primary key autoincrement, booid TEXT, chapterid
     * integer, ispay integer).
     */
    private static final String DATABASE_CREATE = "create table "
            + TABLE_NAME + "(" + COLUMN_ID
            + " integer primary key autoincrement, "
            + COLUMN_BOOK_ID + " TEXT, "
            + COLUMN_CHAPTER_ID + " integer, "
            + COLUMN_IS_PAY + " integer"
            + ")";

    public NovelPayDbHelper(Context context) {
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
