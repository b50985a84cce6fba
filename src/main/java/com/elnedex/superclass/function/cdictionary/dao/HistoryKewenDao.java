/*
 * Keeps a per-book study history of lessons in history_kewen. Each insert replaces the earlier row
 * for the same book and lesson, and removes the row with the oldest time once the table holds more
 * than MAX_COUNT. All reads go through readKewen. The single-row lookups never return null, and
 * the ordering time desc, kewen_number asc puts the most recently studied lesson first.
 */
package com.elnedex.superclass.function.cdictionary.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnedex.superclass.function.cdictionary.model.db.ZcKewen;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询数据库中课文记录表结构
 */

public class HistoryKewenDao {

    /**
     * 最多保存的数量
     */
    private static final int MAX_COUNT = 5000;

    /**
     * Returns a new, unfilled ZcKewen when this lesson has no history row.
     */
    public static ZcKewen findByBookAndKewen(SQLiteDatabase db, int book_id, int kewen_id) {
        ZcKewen kewen = null;
        Cursor cursor = db.query("history_kewen", null,
                "book_id = ? and kewen_id = ?", new String[]{String.valueOf(book_id), String.valueOf(kewen_id)},
                null, null, null);
        if (cursor.moveToNext()) {
            kewen = readKewen(cursor);
        }
        //不再使用游标时要关闭
        cursor.close();

        if (kewen == null) {
            kewen = new ZcKewen();
        }

        return kewen;
    }

    /**
     * Takes the first row in time-descending order, which is the lesson with the largest study
     * time; a tie on time goes to the smaller kewen_number. Returns an empty ZcKewen when the book
     * has no history.
     */
    public static ZcKewen findLatestByBook(SQLiteDatabase db, int book_id) {
        ZcKewen kewen = null;
        //使用游标从结果集中取值
        Cursor cursor = db.query("history_kewen", null,
                "book_id = ?", new String[]{String.valueOf(book_id)},
                null, null, "time desc, kewen_number asc");
        if (cursor.moveToNext()) {
            kewen = readKewen(cursor);
        }
        //不再使用游标时要关闭
        cursor.close();

        if (kewen == null) {
            kewen = new ZcKewen();
        }

        return kewen;
    }

    /**
     * Uses the same order as findLatestByBook, so the first element matches that method's result.
     * The list is empty when the book has no history.
     */
    public static List<ZcKewen> listByBook(SQLiteDatabase db, int book_id){
        //定义个数组列表，来存放课文记录中的数据
        List<ZcKewen> kewens = new ArrayList<>();

        //使用游标从结果集中取值
        Cursor cursor = db.query("history_kewen", null,
                "book_id = ?", new String[]{String.valueOf(book_id)},
                null, null, "time desc, kewen_number asc");
        //遍历游标中的数据，给实体类赋值，并将这一行的数据放进数组里面
        while (cursor.moveToNext()) {
            ZcKewen kewen = readKewen(cursor);
            kewens.add(kewen);
        }
        //不再使用游标时要关闭
        cursor.close();
        return kewens;
    }

    /**
     * Needs a cursor positioned on a row that includes these six columns, which holds for the
     * select-all queries here; no other fields are filled.
     */
    private static ZcKewen readKewen(Cursor cursor) {
        //定义个课文实体类
        ZcKewen kewen = new ZcKewen();
        kewen.mId = cursor.getInt(cursor.getColumnIndex("_id"));
        kewen.mBookId = cursor.getInt(cursor.getColumnIndex("book_id"));
        kewen.mKewenId = cursor.getInt(cursor.getColumnIndex("kewen_id"));
        kewen.mKewenName = cursor.getString(cursor.getColumnIndex("kewen_name"));
        kewen.mKewenNumber = cursor.getString(cursor.getColumnIndex("kewen_number"));
        kewen.mStudyTime = cursor.getLong(cursor.getColumnIndex("time"));
        //返回创建的实体类
        return kewen;
    }

    public static boolean insert(SQLiteDatabase db, ZcKewen kewen) {
        //首先删除旧的同一课文记录，并控制记录数量
        delete(db, kewen.mBookId, kewen.mKewenId);
        // Trims before inserting and removes at most one row, so the table tops out at MAX_COUNT +
        // 1 rows: 5001 becomes 5000, then 5001 again.
        trimToLimit(db);
        ContentValues values = new ContentValues();

        values.put("book_id", kewen.mBookId);
        values.put("kewen_id", kewen.mKewenId);
        values.put("kewen_name", kewen.mKewenName);
        values.put("kewen_number", kewen.mKewenNumber);
        // mStudyTime is stored as given, so the caller supplies the time that drives both the
        // ordering and the trimming.
        values.put("time", kewen.mStudyTime);
        return db.insert("history_kewen", null, values) > 0;
    }

    public static boolean delete(SQLiteDatabase db, int book_id, int kewen_id) {
        return db.delete("history_kewen", "book_id = ? and kewen_id = ?",
                new String[]{String.valueOf(book_id), String.valueOf(kewen_id)}) > 0;
    }

    private static void trimToLimit(SQLiteDatabase db) {
        int minId = -1;
        //按时间升序查询所有记录的id
        Cursor cursor = db.query("history_kewen", new String[]{"_id"}, null, null, null, null, "time asc");
        //如果数据行数超过预设的数值，取最早一条记录的id
        if (cursor.getCount() > MAX_COUNT) {
            //移到第一条（最早的）记录
            cursor.moveToFirst();
            minId = cursor.getInt(cursor.getColumnIndex("_id"));
        }
        //不再使用游标时要关闭
        cursor.close();

        // -1 means the count was within the limit, so nothing is deleted.
        if (minId > -1) {
            db.delete("history_kewen", "_id = ?", new String[]{String.valueOf(minId)});
        }
    }
}
