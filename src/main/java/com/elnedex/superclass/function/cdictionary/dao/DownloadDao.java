/*
 * Keeps rows in the download table, keyed by resource_name, that record the server's version data
 * and local progress: bytes downloaded so far and whether unzipping finished. findByResourceName
 * reads a row and insert adds one. update rewrites every column except the name, and the two
 * narrow updates change only the downloaded size or the unzip flag. No method here checks for an
 * existing row before inserting.
 */
package com.elnedex.superclass.function.cdictionary.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnedex.superclass.function.cdictionary.model.db.ZcDownload;

/**
 * 查询和更新数据库中的下载表
 */

public class DownloadDao
{
    /**
     * Returns a new, unfilled ZcDownload when no row has this name, so callers never get null. If
     * several rows share the name, only the first one returned is read.
     */
    public static ZcDownload findByResourceName(SQLiteDatabase db, String resource_name) {

        ZcDownload download = null;
        //查询下载表，并返回结果集塞进游标
        Cursor cursor = db.query("download", null, "resource_name = ?",
                new String[]{resource_name}, null, null, null);
        //如果查询到数据，创建实体类并赋值
        if (cursor.moveToNext()) {
            download = new ZcDownload();
            download.id = cursor.getInt(cursor.getColumnIndex("_id"));
            download.resourceName = cursor.getString(cursor.getColumnIndex("resource_name"));
            download.serviceVersion = cursor.getInt(cursor.getColumnIndex("service_version"));
            download.serviceUseVersion = cursor.getString(cursor.getColumnIndex("service_userversion"));
            download.supportVersion = cursor.getInt(cursor.getColumnIndex("support_version"));
            download.updateContent = cursor.getString(cursor.getColumnIndex("update_content"));
            download.downloadUrl = cursor.getString(cursor.getColumnIndex("download_url"));
            download.resourceSize = cursor.getInt(cursor.getColumnIndex("resource_size"));
            download.resourceMd5 = cursor.getString(cursor.getColumnIndex("resource_md5"));
            download.localDownloadVersion = cursor.getInt(cursor.getColumnIndex("local_download_version"));
            download.localDownloadedSize = cursor.getInt(cursor.getColumnIndex("local_downloaded_size"));
            // unzip_status is written as a Boolean, which SQLite stores as 1 or 0, and any
            // positive value reads back as true.
            download.unzipStatus = (cursor.getInt(cursor.getColumnIndex("unzip_status")) > 0);
        }

        //不再使用游标时要关闭
        cursor.close();

        if (download == null) {
            download = new ZcDownload();
        }

        return download;
    }

    /**
     * db.insert returns the new row id or -1 on failure, so true means a row was added. A second
     * row with an existing resource_name is not prevented; update would then change all such rows,
     * while findByResourceName reads only the first.
     */
    public static boolean insert(SQLiteDatabase db, ZcDownload zcDownload) {
        //将实体类中的值放入值集合
        ContentValues values = new ContentValues();

        values.put("resource_name", zcDownload.resourceName);
        values.put("service_version", zcDownload.serviceVersion);
        values.put("service_userversion", zcDownload.serviceUseVersion);
        values.put("support_version", zcDownload.supportVersion);
        values.put("update_content", zcDownload.updateContent);
        values.put("download_url", zcDownload.downloadUrl);
        values.put("resource_size", zcDownload.resourceSize);
        values.put("resource_md5", zcDownload.resourceMd5);
        values.put("local_download_version", zcDownload.localDownloadVersion);
        values.put("local_downloaded_size", zcDownload.localDownloadedSize);
        values.put("unzip_status", zcDownload.unzipStatus);
        //插入
        return db.insert("download", null, values) > 0;
    }

    /**
     * resource_name is only the match key and is not rewritten. Every other column, including the
     * local progress fields, is overwritten from zcDownload. Returns true when at least one row
     * matched.
     */
    public static boolean update(SQLiteDatabase db, String resource_name, ZcDownload zcDownload) {
        //定义值集合接收值
        ContentValues values = new ContentValues();

        //将实体类中的值放入值集合
        values.put("service_version", zcDownload.serviceVersion);
        values.put("service_userversion", zcDownload.serviceUseVersion);
        values.put("support_version", zcDownload.supportVersion);
        values.put("update_content", zcDownload.updateContent);
        values.put("download_url", zcDownload.downloadUrl);
        values.put("resource_size", zcDownload.resourceSize);
        values.put("resource_md5", zcDownload.resourceMd5);
        values.put("local_download_version", zcDownload.localDownloadVersion);
        values.put("local_downloaded_size", zcDownload.localDownloadedSize);
        values.put("unzip_status", zcDownload.unzipStatus);
        //数据集的更新
        return db.update("download", values, "resource_name = ?", new String[]{resource_name}) > 0;
    }

    /**
     * Only local_downloaded_size changes and the version data is left intact. Returns false,
     * storing nothing, when no row has this name.
     */
    public static boolean updateLocalDownloadedSize(SQLiteDatabase db, String resource_name, int local_downloaded_size) {
        ContentValues values = new ContentValues();
        //把本地已下载的大小填充到值集合
        values.put("local_downloaded_size", local_downloaded_size);
        //进行数据库信息的更新，并返回是否成功
        return db.update("download", values, "resource_name = ?", new String[]{resource_name}) > 0;
    }

    public static boolean updateUnzipStatus(SQLiteDatabase db, String resource_name, boolean unzip_status) {
        //更新解压状态
        ContentValues values = new ContentValues();
        // Stored as 1 or 0 and read back by findByResourceName through its greater-than-zero test.
        values.put("unzip_status", unzip_status);
        return db.update("download", values, "resource_name = ?", new String[]{resource_name}) > 0;
    }
}
