/*
 * Defines the local task store: a single task_info table in task_db.database that holds each
 * task's title, content, due time and finished flag. onCreate builds the table the first time the
 * file is opened. Other code reads and writes it through the public table and column names.
 */
package com.elnedex.superclass.database2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 任务表
 */
public class TaskDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "task_db.database";
    private static final int DATABASE_VERSION = 1;
    private static final String TAG = "d";

    // table
    public static final String TABLE_NAME = "task_info";

    // finished
    public static final int FLAG_TRUE =1;
    /**
     * Together with FLAG_TRUE above, these are the integer values for is_finished, since SQLite
     * has no boolean type.
     */
    public static final int FLAG_FALSE =0;


    public static final String COLUMN_ID = "id";             //任务id
    public static final String COLUMN_TITLE = "title";       //任务标题
    public static final String COLUMN_CONTENT = "content";   //任务内容
    public static final String COLUMN_END_TIME = "end_time"; //任务过期时间
    public static final String COLUMN_IS_FINISHED="is_finished";//任务是否结束

    /**
     * end_time is TEXT, so ordering by it follows string order rather than numeric time. SQLite
     * assigns id when an insert omits it.
     */
    private static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
            + TABLE_NAME + " (" 
            + COLUMN_ID + " INTEGER primary key autoincrement, "
            + COLUMN_TITLE + " TEXT, "
            + COLUMN_CONTENT + " TEXT, "
            + COLUMN_END_TIME + " TEXT, "
            + COLUMN_IS_FINISHED + " INTEGER"
            + ")";

    public TaskDbHelper(Context context) {
        // Nothing is opened here; onCreate runs on the first getReadableDatabase or
        // getWritableDatabase call, when the file does not exist yet.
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
            // The query returns no rows but lists every column, and getColumnIndex gives -1 for an
            // absent name. An exception, such as one for a missing table, leads to the false
            // return.
            cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
            return cursor != null && (cursor.getColumnIndex(name) != -1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The close runs on the return path inside try too.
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
