/*
 * Defines the local user database through SQLiteOpenHelper. When the database is first created, it
 * builds tables for settings, downloads, favorite words, lesson history, local recordings, search
 * history, per-book download info and exercise views, and seeds one settings row. The schema is at
 * version 1 and onUpgrade does nothing. Raising DB_VERSION without filling in onUpgrade would
 * therefore leave existing databases unchanged.
 */
package com.elnedex.superclass.function.cdictionary.database.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.function.cdictionary.pinyin.AppPaths;

public class ChineseDbHelper extends SQLiteOpenHelper {
    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "chinese.database";
    /**
     * Values are positional and must stay in step with the 24 columns of SETTING_TABLE_SQL. _id is
     * 1 and sdcard_path is the app data directory; after that, for example, dictation_Interval
     * gets 1800, and dictation_Repeat_Number and dictation_type each get 2. The directory is read
     * only once, when this class is first initialized, so MyApplication must already have a
     * context at that point.
     */
    private static final String SETTING_INSERT_SQL = "INSERT INTO setting VALUES (1,\""+AppPaths.getDataDir(MyApplication.getAppContext())+"\",1, 1, 1, 1, 1800, 1, 2, 2, 0, 1, 1, 0, 1, 1, 1, 0, \"\", \"\", 1, 1, 1, 1)";
    private static final String SETTING_TABLE_SQL = "CREATE TABLE IF NOT EXISTS setting (_id INTEGER PRIMARY KEY AUTOINCREMENT, sdcard_path TEXT, text_size INTEGER, auto_download INTEGER, record_history INTEGER, open_notification_bar INTEGER, dictation_Interval INTEGER, dictation_Expression_Count INTEGER, dictation_Repeat_Number INTEGER, dictation_type INTEGER, current_book_id INTEGER, detail_sliding INTEGER, main_unit_prompt INTEGER, last_unit_studied_number INTEGER, zhineng_judge INTEGER, kewen_first_prompt INTEGER, dictation_first_prompt INTEGER, mobile_aloud INTEGER, kkssid TEXT, info TEXT, record_first_prompt INTEGER, allow_push INTEGER, allow_push_voice INTEGER, allow_push_vibrate INTEGER)";
    private static final String DOWNLOAD_TABLE_SQL = "CREATE TABLE IF NOT EXISTS download(_id INTEGER PRIMARY KEY AUTOINCREMENT, resource_name TEXT, service_version INTEGER, service_userversion TEXT, support_version INTEGER, update_content TEXT, download_url TEXT, resource_size INTEGER, resource_md5 TEXT, local_download_version INTEGER, local_downloaded_size INTEGER, unzip_status INTEGER)";
    private static final String FAVORITE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS favorite_word(_id INTEGER PRIMARY KEY AUTOINCREMENT, book_id INTEGER, word TEXT, pinyin TEXT, time INTEGER, type INTEGER, kewen_id INTEGER, kewen_number TEXT, unit_number INTEGER, unit_name TEXT, kewen_name TEXT)";
    private static final String HISTORY_TABLE_SQL = "CREATE TABLE IF NOT EXISTS history_kewen(_id INTEGER PRIMARY KEY AUTOINCREMENT, book_id INTEGER, kewen_id INTEGER, kewen_name TEXT, kewen_number TEXT, time INTEGER)";
    /**
     * rename is quoted with backticks because RENAME is an SQL keyword and cannot be a bare column
     * name.
     */
    private static final String LOCAL_RECORD_TABLE_SQL = "CREATE TABLE IF NOT EXISTS local_record(_id INTEGER PRIMARY KEY AUTOINCREMENT, book_id INTEGER, kewen_id INTEGER, `rename` TEXT, local_file TEXT, record_duration INTEGER, record_time TEXT, vid_value TEXT, sha_value TEXT)";
    private static final String SEARCH_TABLE_SQL = "CREATE TABLE IF NOT EXISTS search_history(_id INTEGER PRIMARY KEY AUTOINCREMENT, search_string TEXT, search_type INTEGER, search_time INTEGER)";
    private static final String DOWNLOAD_BOOK_TABLE_SQL = "CREATE TABLE IF NOT EXISTS download_book_info(_id INTEGER PRIMARY KEY AUTOINCREMENT , book_id INTEGER , support_version INTEGER, service_version INTEGER, resource_size INTEGER,text_1 TEXT, text_2 TEXT, text_3 TEXT, text_4 TEXT, text_5 TEXT, int_1 INTEGER, int_2 INTEGER, int_3 INTEGER, int_4 INTEGER, int_5 INTEGER)";
    private static final String EXERCISE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS exercise_view(_id INTEGER PRIMARY KEY AUTOINCREMENT, category_id INTEGER, exercise_id INTEGER, type INTEGER, record_time TEXT)";

    public ChineseDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The settings table must exist before its seed row is inserted. SQLiteOpenHelper runs
        // onCreate only when the database is first created, so the row is added once.
        db.execSQL(SETTING_TABLE_SQL);
        db.execSQL(SETTING_INSERT_SQL);
        db.execSQL(DOWNLOAD_TABLE_SQL);
        db.execSQL(FAVORITE_TABLE_SQL);
        db.execSQL(HISTORY_TABLE_SQL);
        db.execSQL(LOCAL_RECORD_TABLE_SQL);
        db.execSQL(SEARCH_TABLE_SQL);
        db.execSQL(DOWNLOAD_BOOK_TABLE_SQL);
        db.execSQL(EXERCISE_TABLE_SQL);
    }

    /**
     * Empty, so existing databases keep their tables unchanged. Because DB_VERSION is 1, this is
     * not called until that number is raised.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
