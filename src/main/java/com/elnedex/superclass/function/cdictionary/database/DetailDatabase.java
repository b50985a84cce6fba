/*
 * Holds one lazily opened, read-only handle on detail_yuwen.database in the app storage path,
 * shared through a singleton. getInstance creates the storage directory on its first call. Each
 * query calls open, which opens the file only when it exists and records its user version. When
 * open fails, queries return an empty ZcDetail or an empty string. close drops the handle so the
 * next query reopens the file.
 */
package com.elnedex.superclass.function.cdictionary.database;

import android.database.sqlite.SQLiteDatabase;

import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.function.cdictionary.dao.DetailDao;
import com.elnedex.superclass.function.cdictionary.dao.StyleCiZuDao;
import com.elnedex.superclass.function.cdictionary.dao.StyleZiDao;
import com.elnedex.superclass.function.cdictionary.model.db.ZcDetail;
import com.elnedex.superclass.function.cdictionary.pinyin.AppPaths;

import java.io.File;

public class DetailDatabase {
    private static final String databaseName = "detail_yuwen.database";
    private static DetailDatabase instance;
    private SQLiteDatabase database;
    private boolean opened;
    private int version;

    private DetailDatabase() {
    }

    public static DetailDatabase getInstance() {
        if (instance == null) {
            instance = new DetailDatabase();

            File file = new File(AppPaths.getStoragePath(MyApplication.getAppContext()));
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        return instance;
    }

    public static String getDirectory() {
        return AppPaths.getStoragePath(MyApplication.getAppContext()) + File.separator;
    }

    public static String getDatabaseFileName() {
        return databaseName;
    }

    public static boolean isDatabaseExist() {
        File file = new File(getDirectory() + getDatabaseFileName());
        return file.exists();
    }

    public void close() {
        if (database != null) {
            database.close();
        }
        database = null;
        opened = false;
    }

    public int getVersion() {
        return open() ? version : 0;
    }

    /**
     * Goes through the singleton rather than this, which is the same object once getInstance has
     * run; true only for an existing file whose version is below 1.
     */
    public boolean isEmptyDatabase() {
        return isDatabaseExist() && DetailDatabase.getInstance().getVersion() < 1;
    }

    /**
     * A null from DetailDao.findDetailByWord and an unopened file both become a new ZcDetail.
     */
    public ZcDetail getDetail(String wordName) {
        ZcDetail ZcDetail = null;
        if (open()) {
            ZcDetail = DetailDao.findDetailByWord(database, wordName);
        }
        return ZcDetail == null ? new ZcDetail() : ZcDetail;
    }

    /**
     * Both CSS getters take an id but read different DAOs, StyleZiDao here and StyleCiZuDao below;
     * an unopened file gives "" from either.
     */
    public String getDetailString(int id) {
        return open() ? StyleZiDao.getCss(database, id) : "";
    }

    public String getDetailText(int id) {
        return open() ? StyleCiZuDao.getCss(database, id) : "";
    }

    private boolean open() {
        if (opened) {
            return true;
        } else {
            String path = getDirectory() + getDatabaseFileName();
            File db = new File(path);
            if (!db.exists()) {
                return false;
            }

            try {
                database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY, new DbErrorLogger());
                version = database.getVersion();
                opened = true;
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }
}
