/*
 * Keeps one read-only handle to the Chinese dictionary database. The file is copied out of a raw
 * app resource into the data directory when the shared instance is first created. Lookups by id
 * and stroke-count queries go through ZiDao after open() has lazily opened the file. When the file
 * cannot be opened, they return an empty ZcZi or an empty map. close() releases the handle so the
 * next lookup opens the file again.
 */
package com.elnedex.superclass.function.cdictionary.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brinotia.base.util.FileUtils;
import com.brinotia.base.util.LogUtil;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.function.cdictionary.dao.ZiDao;
import com.elnedex.superclass.function.cdictionary.model.db.ZcZi;
import com.elnedex.superclass.function.cdictionary.pinyin.AppPaths;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 语文数据库
 */

public class ZidianDatabase {

    private static final String TAG = "h";

    public static final String BASE_NAME = "zidian_yuwen";

    private static final String DB_FILE_NAME = BASE_NAME + ".database";

    private static ZidianDatabase instance;

    private SQLiteDatabase database;

    private boolean opened;

    private ZidianDatabase() {
    }

    public static ZidianDatabase getInstance() {
        if (instance == null) {
            instance = new ZidianDatabase();
            File file = new File(AppPaths.getDataDir(MyApplication.getAppContext()));
            if (!file.exists()) {
                file.mkdirs();
            }

            // instance is already assigned here, so the getInstance() call inside copyDbFromRaw
            // returns it instead of recursing back into this block.
            copyDbFromRaw(MyApplication.getAppContext());
        }
        return instance;
    }

    public String getDatabaseName() {
        return DB_FILE_NAME;
    }

    public String getDatabaseDir() {
        return AppPaths.getDataDir(MyApplication.getAppContext()) + File.separator;
    }

    public boolean databaseExists() {
        return new File(getDatabaseDir() + DB_FILE_NAME).exists();
    }

    /**
     * Copies only when the target file is missing, so an existing copy is never overwritten. The
     * source is located at run time by looking up the identifier named BASE_NAME in the raw
     * resource folder. A failed copy is only logged, never thrown.
     */
    public static void copyDbFromRaw(Context context) {
        ZidianDatabase dbHelper = ZidianDatabase.getInstance();
        String maindbFile = dbHelper.getDatabaseDir() + dbHelper.getDatabaseName();
        if (!dbHelper.databaseExists()) {
            String packageName = context.getPackageName();
            int id = context.getResources().getIdentifier(BASE_NAME, "raw", packageName);

            if (FileUtils.copyDbFromRaw(context, id, maindbFile)) {
                LogUtil.debug(TAG, "initDbFile " + maindbFile + " success");
            } else {
                LogUtil.error(TAG, "initDbFile " + maindbFile + " fail");
            }
        }
    }

    public void close() {
        if (database != null) {
            database.close();
            database = null;
        }
        opened = false;
    }

    public ZcZi findZi(int bid, long cid) {
        if (open()) {
            return ZiDao.getZi(database, bid, cid);
        }
        return new ZcZi();
    }

    /**
     * A null result from ZiDao and a database that cannot be opened both become an empty HashMap,
     * so callers never receive null.
     */
    public Map<String, Integer> findCounts(List<String> words) {
        Map<String, Integer> tempMap = null;
        if (open()) {
            tempMap = ZiDao.getZiStrokeCounts(database, words);
        }
        return tempMap == null ? new HashMap<>() : tempMap;
    }

    /**
     * 打开数据库
     *
     * @return true if database opened,or false otherwise.
     */
    private boolean open() {
        if (opened) {
            return true;
        }

        String dbFile = getDatabaseDir() + DB_FILE_NAME;
        File file = new File(dbFile);
        if (!file.exists()) {
            return false;
        }
        try {
            // Opens the file read-only with DbErrorLogger as the database error handler. Any
            // exception is printed and reported as false, so callers fall back to empty results.
            database = SQLiteDatabase.openDatabase(dbFile, null, SQLiteDatabase.OPEN_READONLY, new DbErrorLogger());
            opened = true;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
