/*
 * Keeps a local list of blacklisted users in a separate SQLite database with one blackuser table.
 * Each entry stores a copy of the user's id, name, introduction and avatar URL. onCreate builds
 * the table when the database file is first opened.
 */
package com.elnedex.superclass.database2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BlackUserDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "blackuser.database";
    private static final int DATABASE_VERSION = 1;
    private static final String TAG = "b";

    public static final String TABLE_NAME = "blackuser";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_USER_ID = "userId";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_INTRODUCE = "introduce";
    public static final String COLUMN_HEAD_IMG_URL = "headImgUrl";

    /**
     * userId is plain TEXT with no UNIQUE constraint, so the table itself allows the same user to
     * be stored more than once. id is the autoincrement row key that SQLite fills in.
     */
    private static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
            + TABLE_NAME + " (" 
            + COLUMN_ID + " INTEGER primary key autoincrement, "
            + COLUMN_USER_ID + " TEXT, "
            + COLUMN_NAME + " TEXT, "
            + COLUMN_INTRODUCE + " TEXT, "
            + COLUMN_HEAD_IMG_URL + " TEXT"
            + ")";

    public BlackUserDbHelper(Context context) {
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
            // The query reads only the table's header. Any exception, such as one for a table that
            // does not exist, is printed, and the method returns false.
            cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
            return cursor != null && (cursor.getColumnIndex(name) != -1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after the return in try as well, so the cursor is closed on every path.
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
