/*
 * Finds the download_book_info row for a book and support version whose service_version is newer
 * than the given one, and copies its four columns into a ZcDownloadBookInfo.
 */
package com.elnedex.superclass.function.cdictionary.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnedex.superclass.function.cdictionary.model.db.ZcDownloadBookInfo;

/**
 * 查询数据库中课本信息表结构
 */

public class BookInfoDao
{
    public static ZcDownloadBookInfo findBookInfo(SQLiteDatabase db, int book_id, int support_version, int service_version)
    {
        // A new object is always returned; when no newer row exists, its fields are left as the
        // constructor set them.
        ZcDownloadBookInfo ZcDownloadBookInfo = new ZcDownloadBookInfo();
        //使用游标从结果集中取值
        Cursor cursor = db.query("download_book_info", new String[]{"book_id", "support_version", "service_version", "resource_size"},
                "book_id = ? and support_version = ? and service_version > ?",
                new String[]{String.valueOf(book_id), String.valueOf(support_version), String.valueOf(service_version)}, null, null, null);
        //将查询到的数据赋给实体类
        if (cursor.moveToNext()) {
            // There is no ORDER BY, so when several newer versions match, the row read is
            // whichever SQLite returns first, not necessarily the highest service_version.
            ZcDownloadBookInfo.bookId = cursor.getInt(cursor.getColumnIndex("book_id"));
            ZcDownloadBookInfo.supportVersion = cursor.getInt(cursor.getColumnIndex("support_version"));
            ZcDownloadBookInfo.serviceVersion = cursor.getInt(cursor.getColumnIndex("service_version"));
            ZcDownloadBookInfo.resourceSize = cursor.getLong(cursor.getColumnIndex("resource_size"));
        }
        //不再使用游标时要关闭
        cursor.close();
        return ZcDownloadBookInfo;
    }
}
