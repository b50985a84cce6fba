/*
 * Gives read-only access to a voice database file in the app data directory through one lazily
 * created shared instance. Each query method first calls open(), which opens the file once and
 * caches both the handle and its stored version. If the file is missing or fails to open, queries
 * return neutral results instead of throwing: 0, an empty ZcVoice or false. close() drops the
 * handle so the next query opens the file again.
 */
package com.elnedex.superclass.function.cdictionary.database;

import android.database.sqlite.SQLiteDatabase;

import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.function.cdictionary.dao.VoiceDao;
import com.elnedex.superclass.function.cdictionary.model.db.ZcVoice;
import com.elnedex.superclass.function.cdictionary.pinyin.AppPaths;

import java.io.File;
import java.util.List;

public class VoiceDatabase {
    private static final String DB_NAME = "voice.database";
    private static VoiceDatabase instance;
    private SQLiteDatabase database;
    private boolean opened;
    private int version;

    /**
     * Creates the data directory on the first call only; the database file itself is never created
     * here.
     */
    public static VoiceDatabase getInstance() {
        if (instance == null) {
            instance = new VoiceDatabase();
            File file = new File(AppPaths.getDataDir(MyApplication.getAppContext()));
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return instance;
    }

    public static String getDatabaseName() {
        return DB_NAME;
    }

    public static String getDatabaseDir() {
        return AppPaths.getDataDir(MyApplication.getAppContext())+ File.separator ;
    }

    public static boolean databaseExists() {
        return new File(getDatabaseDir() + DB_NAME).exists();
    }

    public void close() {
        if (database != null) {
            database.close();
            database = null;
        }
        opened = false;
    }

    public int getVersion() {
        if(open()){
            return version;
        }
        return 0;
    }

    /**
     * A missing file counts as not empty (false). An existing file counts as empty when its stored
     * version is below 1, which also covers the 0 that getVersion returns when the file cannot be
     * opened.
     */
    public boolean isEmptyDatabase(){
        if(!VoiceDatabase.databaseExists())
            return false;
        else {
            int dbWords =VoiceDatabase.getInstance().getVersion();
            return dbWords < 1;
        }
    }

    public ZcVoice findVoice(String pinyin){
        if(open()){
            return VoiceDao.getVoiceByPinyin(database,pinyin);
        }
        return new ZcVoice();
    }

    /**
     * Asks VoiceDao about every pinyin in the list and returns true only if each one has a voice.
     * An empty list gives true, and a database that cannot be opened gives false.
     */
    public boolean hasAllWords(List<String> pyList){
        if(open()){
            boolean result = true;
            for ( String py:
                    pyList) {
                if(!VoiceDao.hasVoice(database,py))
                    result = false;
            }
            return result;
        }
        return false;
    }

    /**
     * 打开数据库
     *
     * @return true if database opened,or false otherwise.
     */
    private boolean open() {
        // Once opened, the cached handle and version are reused until close() resets this flag.
        if (opened) {
            return true;
        }

        String dbFile = getDatabaseDir() + DB_NAME;
        File file = new File(dbFile);
        if (!file.exists()) {
            return false;
        }
        try {
            database = SQLiteDatabase.openDatabase(dbFile, null, SQLiteDatabase.OPEN_READONLY, new DbErrorLogger());
            version = database.getVersion();
            if (database == null) {
                return false;
            }
            opened = true;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
