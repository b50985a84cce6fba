/*
 * Defines the SQLite schema for saved article collections: one articlecollect table in its own
 * database file, where each row keeps article fields plus a copy of the author's profile.
 * Android's SQLiteOpenHelper calls onCreate to run the table statement the first time the file is
 * opened and does not yet exist. Other code builds its queries against the table through the
 * public column constants.
 */
package com.elnedex.superclass.database2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ArticleCollectDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "articlecollect.database";
    private static final int DATABASE_VERSION = 1;
    private static final String TAG = "a";

    public static final String TABLE_NAME = "articlecollect";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_OID = "oid";
    public static final String COLUMN_ARTICLE_TITLE = "articleTitle";
    public static final String COLUMN_ARTICLE_TYPE = "articleType";
    public static final String COLUMN_COLLECT_TIME = "collectTime";
    public static final String COLUMN_AUTHOR_ID = "authorId";
    public static final String COLUMN_AUTHOR_NAME = "authorName";
    public static final String COLUMN_AUTHOR_HEAD_IMG_URL = "authorHeadImgUrl";
    public static final String COLUMN_AUTHOR_INTRODUCE = "authorIntroduce";

    /**
     * Every column except id is TEXT, including collectTime and authorId, so comparisons and
     * sorting on them follow string order. SQLite assigns id when an insert leaves it out.
     */
    private static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
            + TABLE_NAME + " (" 
            + COLUMN_ID + " INTEGER primary key autoincrement, "
            + COLUMN_ARTICLE_TITLE + " TEXT, "
            + COLUMN_ARTICLE_TYPE + " TEXT, "
            + COLUMN_COLLECT_TIME + " TEXT, "
            + COLUMN_OID + " TEXT, "
            + COLUMN_AUTHOR_ID + " TEXT, "
            + COLUMN_AUTHOR_NAME + " TEXT, "
            + COLUMN_AUTHOR_HEAD_IMG_URL + " TEXT, "
            + COLUMN_AUTHOR_INTRODUCE + " TEXT" 
            + ")";

    public ArticleCollectDbHelper(Context context) {
        // A null factory means SQLite uses its default cursor. The file is opened, and onCreate
        // run, only on the first getReadableDatabase or getWritableDatabase call.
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
            // LIMIT 0 returns no rows but the cursor still carries every column name, so only the
            // schema is read. A missing table throws, which is caught, and the method then returns
            // false.
            cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
            return cursor != null && (cursor.getColumnIndex(name) != -1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This close also runs on the path that returns from inside try, so no cursor is left
            // open.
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
