/*
 * Holds rows made of an integer id, two text fields kemu and tab, and an integer state, in the
 * zsdstate table of its own database. onCreate builds the table when the file is first opened.
 * Other code reaches the columns through the public constants.
 */
package com.elnedex.superclass.database2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ZsdStateDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "zsdstate.database";
    private static final int DATABASE_VERSION = 1;
    private static final String TAG = "f";

    public static final String TABLE_NAME = "zsdstate";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_KEMU = "kemu";
    public static final String COLUMN_TAB = "tab";
    public static final String COLUMN_STATE = "state";

    /**
     * Unlike the other helpers here, id is a plain INTEGER with no primary key or autoincrement.
     * Callers must supply it, and the table accepts duplicate ids.
     */
    private static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
            + TABLE_NAME + " (" 
            + COLUMN_ID + " INTEGER , "
            + COLUMN_KEMU + " TEXT, "
            + COLUMN_TAB + " TEXT, "
            + COLUMN_STATE + " INTEGER"
            + ")";

    public ZsdStateDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SQL);
    }

    /**
     * 检查表中是否存在指定的列
     */
    private boolean hasColumn(SQLiteDatabase db, String table, String name) {
        Cursor cursor = null;
        try {
            // Only column names are read, since LIMIT 0 returns no rows. A thrown exception, such
            // as one for a missing table, ends in the false return.
            cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
            return cursor != null && (cursor.getColumnIndex(name) != -1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Also runs after the return in try, so the cursor is closed either way.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return false;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
