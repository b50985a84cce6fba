/*
 * Stores favorited words in favorite_word, one row per book, lesson and word. insert first deletes
 * any row with the same key, then trims the oldest row once the table holds more than MAX_COUNT.
 * Favoriting a word again replaces its row with a fresh time and details instead of adding a
 * duplicate.
 */
package com.elnedex.superclass.function.cdictionary.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.elnedex.superclass.function.cdictionary.model.db.ZcFavoriteInfo;

/**
 * 查询数据库中收藏生字表结构
 */

public class FavoriteWordDao {
    /**
     * 最多保存的数量
     */
    private static final int MAX_COUNT = 5000;

    /**
     * The cursor's row count shows whether any row has this book, lesson and word.
     */
    public static boolean exists(SQLiteDatabase db, int bookId, int kewenId, String word) {
        Cursor cursor = db.query("favorite_word",
                new String[]{"_id"}, "book_id = ? and word = ? and kewen_id = ?",
                new String[]{String.valueOf(bookId), word, String.valueOf(kewenId)},
                null, null, null);
        int count = cursor.getCount();

        //不再使用游标时要关闭
        cursor.close();
        return count > 0;
    }

    public static boolean insert(SQLiteDatabase db, ZcFavoriteInfo.FavoriteWord word) {
        // Returns false without writing when the lesson context is incomplete: a zero book id,
        // lesson id or unit number, or an empty lesson or unit name.
        if (word.bookId == 0 || word.kewenId == 0 || TextUtils.isEmpty(word.kewenName)
                || TextUtils.isEmpty(word.unitName) || word.unitNumber == 0){
            return false;
        }

        delete(db, word.bookId, word.kewenId, word.word);
        // Trimming runs before the insert and removes at most one row, so once full the table
        // settles at MAX_COUNT + 1: 5001 rows become 5000 after trimming and 5001 again after the
        // insert.
        trimToLimit(db);
        ContentValues values = new ContentValues();

        values.put("book_id", word.bookId);
        values.put("word", word.word);
        values.put("pinyin", word.pinyin);
        values.put("time", word.time);
        values.put("type", word.type);
        values.put("kewen_id", word.kewenId);
        values.put("kewen_number", word.kewenNumber);
        values.put("unit_number", word.unitNumber);
        values.put("kewen_name", word.kewenName);

        return db.insert("favorite_word", null, values) > 0;
    }

    public static boolean delete(SQLiteDatabase db, int bookId, int kewenId, String word) {
        return db.delete("favorite_word", "book_id = ? and word = ? and kewen_id = ?",
                new String[]{String.valueOf(bookId), word, String.valueOf(kewenId)}) > 0;
    }

    // 超过上限时删除最早的一条记录
    private static void trimToLimit(SQLiteDatabase db) {
        int minId = -1;
        Cursor cursor = db.query("favorite_word", new String[]{"_id"}, null, null, null, null, "time asc");
        // getCount covers every row, but only the single row with the earliest time is removed,
        // however far the count is over the limit.
        if (cursor.getCount() > MAX_COUNT) {
            cursor.moveToFirst();
            minId = cursor.getInt(cursor.getColumnIndex("_id"));
        }

        //不再使用游标时要关闭
        cursor.close();

        if (minId > -1) {
            db.delete("favorite_word", "_id = ?", new String[]{String.valueOf(minId)});
        }
    }
}
