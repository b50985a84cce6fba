/*
 * Gives the app one shared, lazily opened, read-only handle to a database copied from the app's
 * raw resources, and answers lookups through CiZuDao and SummaryDao. getInstance creates the
 * object once, makes sure the storage directory exists and copies the database out when no file is
 * there yet. Each query then calls openDb, which opens the file the first time and reuses the
 * connection until close. pickCizuForDictations chains collectCizu, which randomly attaches group
 * words to single-character entries, with fillBihuashu, which adds per-character counts from
 * ZidianDatabase.
 */
package com.elnedex.superclass.function.cdictionary.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brinotia.base.util.FileUtils;
import com.brinotia.base.util.LogUtil;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.function.cdictionary.dao.CiZuDao;
import com.elnedex.superclass.function.cdictionary.dao.SummaryDao;
import com.elnedex.superclass.function.cdictionary.model.ZcDictation;
import com.elnedex.superclass.function.cdictionary.model.ZcWord;
import com.elnedex.superclass.function.cdictionary.model.db.ZcCiZu;
import com.elnedex.superclass.function.cdictionary.model.db.ZcSummary;
import com.elnedex.superclass.function.cdictionary.model.db.ZcSummary.SummaryCizu;
import com.elnedex.superclass.function.cdictionary.pinyin.AppPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DictionaryDb {
    private static final String TAG = "a";

    /**
     * Names both the raw resource to copy from and, with the extension added, the file on disk.
     */
    public static final String DB_BASE_NAME = "ciku_yuwen";
    private static final String DB_FILE_NAME = DB_BASE_NAME + ".database";
    private SQLiteDatabase sqliteDb;
    /**
     * Set once by getInstance and never cleared; close only releases the connection, so the same
     * object reopens the file on the next query.
     */
    private static DictionaryDb instance;
    /**
     * True once sqliteDb holds an open connection. openDb returns early while it is set, and close
     * resets it.
     */
    private boolean opened;

    private DictionaryDb() {
    }

    public static DictionaryDb getInstance() {
        // The field is assigned before initDbFile runs because initDbFile calls getInstance
        // itself; with the field already set, that call returns at once instead of recursing.
        if (instance == null) {
            instance = new DictionaryDb();
            File file = new File(AppPaths.getRootDir(MyApplication.getAppContext()));
            if (!file.exists()) {
                file.mkdirs();
            }

            initDbFile(MyApplication.getAppContext());
        }
        return instance;
    }

    /**
     * Ends with a separator so the file name can be appended directly.
     */
    public String getDbDir() {
        return AppPaths.getRootDir(MyApplication.getAppContext()) + File.separator;
    }

    public String getDbFileName() {
        return DB_FILE_NAME;
    }

    public boolean dbFileExists() {
        String path = getDbDir() + getDbFileName();
        File file = new File(path);
        return file.exists();
    }

    /**
     * 数据库文件不存在时，将raw资源中的数据库文件拷贝到根目录
     */
    public static void initDbFile(Context context) {
        DictionaryDb dictionaryDb = DictionaryDb.getInstance();
        String dbPath = dictionaryDb.getDbDir() + dictionaryDb.getDbFileName();
        // Any existing file is kept as it is; only a missing file triggers the copy.
        if (!dictionaryDb.dbFileExists()) {
            String packageName = context.getPackageName();
            // The resource id is looked up by name at run time. A failed copy is only logged, and
            // queries then return null or empty results whenever openDb finds no file.
            boolean result = FileUtils.copyDbFromRaw(context, context.getResources().getIdentifier(DB_BASE_NAME, "raw", packageName), dbPath);
            if (result) {
                LogUtil.debug(TAG, "initDbFile " + dbPath + " success");
            } else {
                LogUtil.error(TAG, "initDbFile " + dbPath + " fail");
            }
        }
    }

    /**
     * A second call only resets opened; the next query reopens the file through openDb.
     */
    public void close() {
        if (sqliteDb != null) {
            sqliteDb.close();
            sqliteDb = null;
        }

        opened = false;
    }

    /**
     * Returns null, not an exception, when the database cannot be opened.
     */
    public ZcCiZu findCizu(String cizu, long unitId) {
        if (openDb()) {
            return CiZuDao.findCiZu(sqliteDb, cizu, unitId);
        } else {
            return null;
        }
    }

    /**
     * Unlike findCizu, a failed open yields an empty list rather than null.
     */
    public List<ZcSummary> findSummaries(String word, long unitId) {
        if (openDb()) {
            return SummaryDao.getSummaries(sqliteDb, word, unitId);
        } else {
            return new ArrayList<ZcSummary>();
        }
    }

    /**
     * Returns a new empty list when the database cannot be opened or the input is null or empty.
     * Otherwise the result holds the same ZcDictation objects that were passed in, changed in
     * place.
     */
    public ArrayList<ZcDictation> pickCizuForDictations(ArrayList<ZcDictation> dictations, int maxNum, int type, boolean equal, long unitId) {
        if (!openDb()) {
            return new ArrayList<ZcDictation>();
        }

        if (dictations != null && dictations.size() > 0) {
            ArrayList<ZcDictation> data = collectCizu(dictations, maxNum, type, unitId, equal);
            fillBihuashu(data);
            return data;
        } else {
            return new ArrayList<ZcDictation>();
        }
    }

    /**
     * Keeps input order, adding each dictation to data once. Entries longer than one character,
     * and characters whose summary has no cizuArr, pass through untouched. keys remembers every
     * word picked so far, so a word chosen for an earlier character is not offered to a later one.
     */
    private ArrayList<ZcDictation> collectCizu(ArrayList<ZcDictation> dictations, int maxNum, int maxType, long unitId, boolean equal) {
        List<String> keys = new ArrayList<String>();
        ArrayList<ZcDictation> data = new ArrayList<ZcDictation>();
        for (ZcDictation dictation : dictations) {
            if (dictation.mWordInfo.mWord.length() > 1) {
                data.add(dictation);
            } else {
                ZcSummary summary = SummaryDao.getSummaryByZi(sqliteDb, dictation.mWordInfo.mWord, dictation.mWordInfo.mWordPinyin, unitId);
                if (summary.cizuArr == null) {
                    data.add(dictation);
                    continue;
                }

                List<SummaryCizu> ciziList = new ArrayList<SummaryCizu>();
                for (SummaryCizu cizu : summary.cizuArr) {
                    // With equal set, a candidate needs a type from 1 to maxType; without it, any
                    // type above 0 passes. Example: types 0, 1, 2, 3 with maxType 2 keep 1 and 2
                    // when equal is set, and 1, 2 and 3 when it is not.
                    if ((equal && cizu.type <= maxType && cizu.type > 0) || (!equal && cizu.type > 0)) {
                        if (keys.contains(cizu.cizu)) {
                        } else {
                            ciziList.add(cizu);
                        }
                    }
                }

                // Example: 5 candidates and maxNum 3 give count 3; 2 candidates and maxNum 3 give
                // 2.
                int count = ciziList.size();
                if (count > maxNum) {
                    count = maxNum;
                }

                if (count > 0) {
                    List<Integer> picks = new ArrayList<Integer>();
                    dictation.mCizuArr = new ZcWord[count];

                    // 随机选取不重复的下标
                    while (picks.size() < count) {
                        // Math.random() is below 1, so index falls in 0 to size minus 1. The loop
                        // ends because count never exceeds the number of distinct indices
                        // available.
                        double fd = Math.random() * ciziList.size();
                        int index = (int) fd;
                        if (picks.contains(index)) {
                        } else {
                            picks.add(index);
                        }
                    }

                    for (int i = 0; i < count; ++i) {
                        int index = picks.get(i);
                        SummaryCizu cizu = ciziList.get(index);
                        // Recording the word here is what removes it from later characters'
                        // candidates.
                        keys.add(cizu.cizu);
                        dictation.mCizuArr[i] = new ZcWord(cizu);
                        // Each picked word carries the book info of the character it was picked
                        // for.
                        dictation.mCizuArr[i].setKewenUnitBookInfo(dictation.mWordInfo);
                    }
                }

                data.add(dictation);
            }
        }
        return data;
    }

    /**
     * Works in two passes: first it collects each distinct character of every entry and its picked
     * words, then it fetches all counts with one findCounts call and adds them. Counts are added
     * onto the existing mBihuashu values, so running it twice on the same data doubles them.
     */
    private void fillBihuashu(ArrayList<ZcDictation> data) {
        // 先收集所有用到的字，再统一查询笔画数并累加
        List<String> keys = new ArrayList<String>();
        for (ZcDictation dictation : data) {
            if (dictation.mWordInfo != null) {
                char[] chrs = dictation.mWordInfo.mWord.toCharArray();
                for (char c : chrs) {
                    String key = c + "";
                    if (keys.contains(key)) {
                    } else {
                        keys.add(key);
                    }
                }

                ZcWord[] cizuArr = dictation.mCizuArr;
                for (ZcWord word : cizuArr) {
                    chrs = word.mWord.toCharArray();
                    for (char c : chrs) {
                        String key = c + "";
                        if (keys.contains(key)) {
                        } else {
                            keys.add(key);
                        }
                    }
                }
            }
        }

        // One lookup for all characters instead of one per character.
        Map<String, Integer> map = ZidianDatabase.getInstance().findCounts(keys);
        for (ZcDictation dictation : data) {
            if (dictation.mWordInfo != null) {
                char[] chrs = dictation.mWordInfo.mWord.toCharArray();
                for (char c : chrs) {
                    String key = c + "";
                    try {
                        // A character missing from the map unboxes null and throws; the catch logs
                        // it, so that character adds nothing and the rest of the sum still counts.
                        int count = map.get(key);
                        dictation.mWordInfo.mBihuashu += count;
                    } catch (Exception e) {
                        LogUtil.error(TAG, " this word is no selete bihuashu :" + key);
                    }
                }

                ZcWord[] cizuArr = dictation.mCizuArr;
                for (ZcWord word : cizuArr) {
                    chrs = word.mWord.toCharArray();
                    for (char c : chrs) {
                        String key = c + "";
                        try {
                            int count = map.get(key);
                            word.mBihuashu += count;
                        } catch (Exception e) {
                            LogUtil.error(TAG, " this word is no selete bihuashu :" + key);
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens lazily and caches the connection. A missing file returns false without trying, and a
     * failed open leaves opened false, so the next call tries again.
     */
    private boolean openDb() {
        if (opened) {
            return true;
        }

        boolean isSuccess = true;
        String dbPath = getDbDir() + getDbFileName();
        File file = new File(dbPath);
        if (!file.exists()) {
            return false;
        }

        try {
            // Opened read-only, so this class never changes the copied file; DbErrorLogger
            // receives any corruption reports.
            sqliteDb = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY, new DbErrorLogger());
            opened = true;
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }

        return isSuccess;
    }
}
