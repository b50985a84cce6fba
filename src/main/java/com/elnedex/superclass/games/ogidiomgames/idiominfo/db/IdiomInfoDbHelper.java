/*
 * Names the idiom table, its columns and the database file read by IdiomInfoDao, and wraps that
 * file as a version-1 SQLiteOpenHelper whose create and upgrade steps do nothing.
 */
package com.elnedex.superclass.games.ogidiomgames.idiominfo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class IdiomInfoDbHelper extends SQLiteOpenHelper {

    public static final String T_NAME = "idiomLib";
    public static final String COLOMN_ID = "id";
    public static final String COLOMN_RANDOM_ID = "randomId";
    // 成语名称
    public static final String COLOMN_IDIOM = "idiom";
    // 成语拼音
    public static final String COLOMN_PRONOUNCE = "pronounce";
    // 成语解释
    public static final String COLOMN_EXPLAIN = "explain";
    // 成语出处
    public static final String COLOMN_PROVENANCE = "provenance";
    // 首字母
    public static final String COLOMN_STANDING_INITIAL = "standingInitial";
    // 成语等级
    public static final String COLOMN_LEVEL = "level";

    /**
     * Must match the literal file name that IdiomInfoDao copies to and deletes, since both refer
     * to the same file.
     */
    public static final String DATABASE_NAME = "idiom_info_simple.db3";

    public IdiomInfoDbHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    /**
     * A database created through this helper therefore has no tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
