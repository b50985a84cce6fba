/*
 * Keeps a paid or unpaid flag per book and chapter in the SQLite table defined by
 * NovelPayDbHelper. A single static instance opens a writable database on first construction;
 * later getInstance calls only change the stored context. savePay replaces the row for a book and
 * chapter by deleting it and inserting a new one. queryPay and isPaid read the row back and turn
 * the integer column into a boolean through PAID.
 */
package com.elnedex.superclass.function.novel.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnedex.superclass.function.novel.model.local.NovelPay;

public class NovelPayDao {

    /**
     * Integer values stored in the ispay column; only PAID reads back as true.
     */
    public static final int UNPAID = 0;// 未付费
    public static final int PAID = 1;//已付费

    private Context context;

    private SQLiteDatabase database;
    private static NovelPayDao instance;

    private NovelPayDao(Context context) {
        this.database = getDatabase(context);
        this.context = context;
    }

    /**
     * Only the first caller's context opens the database; later contexts are just stored in the
     * field.
     */
    public static NovelPayDao getInstance(Context context) {
        if (instance == null) {
            synchronized (NovelPayDao.class) {
                if (instance == null) {
                    instance = new NovelPayDao(context);
                }
            }
        }
        instance.context = context;
        return instance;
    }

    /**
     * Opens the database lazily. Once it is open, the same database is returned whatever context
     * is passed.
     */
    public SQLiteDatabase getDatabase(Context context) {
        if (database == null) {
            database = new NovelPayDbHelper(context).getWritableDatabase();
        }
        return database;
    }

    /**
     * Delete-then-insert gives each save a new autoincrement id. Returns the new row id, or -1 if
     * SQLiteDatabase.insert fails.
     */
    public long savePay(String bookId, int chapterId, boolean isPay) {
        NovelPay pay = queryPay(bookId, chapterId);
        ContentValues values = new ContentValues();
        values.put(NovelPayDbHelper.COLUMN_BOOK_ID, bookId);
        values.put(NovelPayDbHelper.COLUMN_CHAPTER_ID, chapterId);
        values.put(NovelPayDbHelper.COLUMN_IS_PAY, isPay ? PAID : UNPAID);
        if (pay != null) {
            this.database.delete(NovelPayDbHelper.TABLE_NAME, "id = ? ", new String[]{pay.getId() + ""});
        }
        return this.database.insert(NovelPayDbHelper.TABLE_NAME, null, values);
    }

    public boolean isPaid(String bookId, int chapterId) {
        NovelPay pay = queryPay(bookId, chapterId);
        if (pay == null) {
            return false;
        }
        return pay.isPay;
    }

    /**
     * Returns null when no row matches; if several match, the last one read wins. A null bookId
     * becomes the text "null" through string concatenation and matches only rows stored with that
     * text.
     */
    public NovelPay queryPay(String bookId, int chapterId) {
        Cursor cursor = this.database.query(NovelPayDbHelper.TABLE_NAME, null, NovelPayDbHelper.COLUMN_BOOK_ID
                        + " = ? and " + NovelPayDbHelper.COLUMN_CHAPTER_ID + " = ? ",
                new String[]{bookId + "", chapterId + ""}, null, null, null);
        NovelPay pay = null;
        while (cursor.moveToNext()) {
            pay = new NovelPay();
            pay.setId(cursor.getInt(cursor.getColumnIndex(NovelPayDbHelper.COLUMN_ID)));
            pay.setBookId(cursor.getString(cursor.getColumnIndex(NovelPayDbHelper.COLUMN_BOOK_ID)));
            pay.setChapterId(cursor.getInt(cursor.getColumnIndex(NovelPayDbHelper.COLUMN_CHAPTER_ID)));
            pay.setPay(cursor.getInt(cursor.getColumnIndex(NovelPayDbHelper.COLUMN_IS_PAY)) == PAID);
        }
        cursor.close();
        return pay;
    }

}
