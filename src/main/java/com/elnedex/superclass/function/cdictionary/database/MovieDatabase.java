/*
 * Singleton wrapper around a read-only movie.database file in the app storage path. open opens it
 * lazily on the first hasMovie, getMovie or getVersion call and keeps it open until close. Lookups
 * go by word id through MovieDao. A missing or unopenable file makes hasMovie return false and
 * getMovie return a new ZcMovie.
 */
package com.elnedex.superclass.function.cdictionary.database;

import android.database.sqlite.SQLiteDatabase;

import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.function.cdictionary.database.dao.MovieDao;
import com.elnedex.superclass.function.cdictionary.model.db.ZcMovie;
import com.elnedex.superclass.function.cdictionary.pinyin.AppPaths;

import java.io.File;

public class MovieDatabase {
    private static final String databaseName = "movie.database";
    private static MovieDatabase instance;
    private SQLiteDatabase database;
    private boolean opened;
    private int version;

    /**
     * The storage directory is created only on the call that builds the singleton.
     */
    public static MovieDatabase getInstance() {
        if (instance == null) {
            instance = new MovieDatabase();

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

    public boolean hasMovie(int wordId) {
        return open() ? MovieDao.hasMovie(database, wordId) : false;
    }

    public ZcMovie getMovie(int wordId) {
        return open() ? MovieDao.getMovie(database, wordId) : new ZcMovie();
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
     * The threshold is 2 here, unlike 1 in the book and detail files: a file at version 1 counts
     * as empty, one at version 2 does not, and a missing file gives false.
     */
    public boolean isEmptyDatabase() {
        return isDatabaseExist() && getInstance().getVersion() < 2;
    }

    private boolean open() {
        if (opened) {
            return true;
        } else {
            // Returns false without calling SQLite when the file is absent, so the version stays
            // at its last value and opened stays false.
            String path = getDirectory() + getDatabaseFileName();
            File db = new File(path);
            if (!db.exists()) {
                return false;
            }

            try {
                database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY, new DbErrorLogger());
                version = database.getVersion();
                if (database == null) {
                    return false;
                }
                opened = true;
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }
}
