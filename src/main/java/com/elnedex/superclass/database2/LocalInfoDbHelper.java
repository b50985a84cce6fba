/*
 * Manages the local_info database, which holds focus sessions in focus_info and the package names
 * of allowed apps in white_app_info. A fresh install creates both tables in onCreate at version 7.
 * An existing file with a lower stored version goes through onUpgrade instead, which only makes
 * sure the app table exists. LogUtil records which path ran, with the versions involved.
 */
package com.elnedex.superclass.database2;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.brinotia.base.util.LogUtil;

/**
 * 本地信息库：专注信息表和白名单App信息表
 */
public class LocalInfoDbHelper extends SQLiteOpenHelper {

    private static final String TAG = "c";

    private static final String DATABASE_NAME = "local_info.database";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on devices whose stored version is
     * lower, once, on the next open.
     */
    private static final int DATABASE_VERSION = 7;

    /**
     * 专注信息表
     */
    // 专注时开始时间
    private static final String CREATE_FOCUS_INFO_SQL = "CREATE TABLE IF NOT EXISTS focus_info (id INTEGER PRIMARY KEY AUTOINCREMENT, begin_time INTEGER, end_time INTEGER"
    // 专注完成后的结束时间
            + ", real_end_time INTEGER"
    // 专注持续时间
            + ", continued_time INTEGER"
    // 专注中可否有结束按钮
            + ", can_stop INTEGER"
    // 是否完成专注
            + ", state INTEGER"
    // 如果专注失败（即中断），原因是什么
            + ", reason TEXT)";

    /**
     * 白名单App信息表
     */
    private static final String CREATE_WHITE_APP_INFO_SQL = "CREATE TABLE IF NOT EXISTS white_app_info (packageName TEXT PRIMARY KEY)";


    public LocalInfoDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.debug(TAG, "onCreate");
        db.execSQL(CREATE_FOCUS_INFO_SQL);
        // packageName is the primary key, so each package appears at most once; a second insert of
        // the same name breaks the constraint.
        db.execSQL(CREATE_WHITE_APP_INFO_SQL);
    }

    /**
     * 检查表中是否存在指定的列
     */
    private boolean hasColumn(SQLiteDatabase db, String table, String name) {
        Cursor cursor = null;
        try {
            // LIMIT 0 yields no rows but still exposes the column names. A failed query, for
            // example on a missing table, ends in the false return below.
            cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
            return cursor != null && (cursor.getColumnIndex(name) != -1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return false;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.debug(TAG, "onUpgrade oldVersion=" + oldVersion + ", newVersion=" + newVersion);

        // The test is on newVersion, which is 7 here, so every upgrade runs this step whatever the
        // old version was. From version 2 to 7 the table is created; from 5 to 7, IF NOT EXISTS
        // makes the statement do nothing. focus_info is left as found.
        if (newVersion >= 3) {
            // 创建 白名单App信息表
            try {
                db.execSQL(CREATE_WHITE_APP_INFO_SQL);
            } catch (SQLException e) {
                // The error is printed and logged instead of thrown, so onUpgrade still returns
                // normally.
                e.printStackTrace();
                LogUtil.debug(TAG, "onUpgrade CREATE_WHITE_APP_INFO_TABLE " + e);
            }
        }
    }
}
