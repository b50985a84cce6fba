/*
 * Creates the rewarddouble table in its own SQLite file; RewardDoubleDao opens it through
 * getWritableDatabase.
 */
package com.elnedex.superclass.games.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RewardDoubleDbHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "rewarddouble.database";
    public static final int DB_VERSION = 1;
    public static final String TABLE_NAME = "rewarddouble";

    public static final String COLUMN_ID = "id";

    /**
     * 游戏
     */
    public static final String COLUMN_GAME = "game";

    /**
     * 关卡
     */
    public static final String COLUMN_LEVEL = "level";

    public static final String COLUMN_IS_REWARD = "isreward";

    public RewardDoubleDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // RewardDoubleDao uses these table and column names as string literals, so any change here
        // must be made there as well.
        sqLiteDatabase.execSQL("create table " + TABLE_NAME + "(" +
                "id integer primary key autoincrement, " +
                COLUMN_GAME + " text, " +
                COLUMN_LEVEL + " integer, " +
                COLUMN_IS_REWARD + " integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
