/*
 * Serves idiom details such as pronunciation, explanation and provenance from a SQLite file that
 * is copied out of res/raw on first use. One cached instance owns a single open database handle.
 * getInstance replaces its context on every call, and openDatabase both returns and stores the
 * handle. findByIdiom looks up one name. queryByNames looks up a batch by delegating to
 * queryByNamesWithRetry, which reacts to a corrupt-database error by deleting the file, clearing
 * the copy flag, reopening from a fresh copy and repeating the query once before reporting the
 * error.
 */
package com.elnedex.superclass.games.ogidiomgames.idiominfo;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.text.TextUtils;

import com.brinotia.base.util.CrashUtil;
import com.brinotia.base.util.FileUtils;
import com.elnedex.superclass.R;
import com.elnedex.superclass.games.list.GamePrefs;
import com.elnedex.superclass.games.ogidiomgames.idiominfo.db.IdiomInfoDbHelper;
import com.elnedex.superclass.games.ogidiomgames.model.IdiomInfo;
import com.elnedex.superclass.server.HttpRequestHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IdiomInfoDao {

    /**
     * Replaced by every getInstance call; the corruption path uses it to find the database file
     * and to reset the copy flag.
     */
    private Context context;
    /**
     * Set inside openDatabase as well as by the constructor, so a reopen after corruption swaps
     * this field even though that caller ignores the return value.
     */
    private SQLiteDatabase database;

    private static IdiomInfoDao instance;

    private IdiomInfoDao(Context context) {
        database = openDatabase(context);
        this.context = context;
    }

    /**
     * The first call builds the instance under the class lock; later calls skip construction and
     * only replace the stored context.
     */
    public static IdiomInfoDao getInstance(Context context) {
        if (instance == null) {
            synchronized (IdiomInfoDao.class) {
                if (instance == null) {
                    instance = new IdiomInfoDao(context);
                }
            }
        }
        instance.context = context;
        return instance;
    }


    /**
     * Copies the bundled file when it is absent or the preference flag says no copy has finished,
     * then opens it. The flag is written only after the copy returns, so a copy that throws is
     * retried on the next open. Any exception yields null, and if the failure came before the open
     * the database field keeps its previous value.
     */
    public SQLiteDatabase openDatabase(Context context) {
        try {
            String dbName = "idiom_info_simple.db3";
            File databaseFile = context.getDatabasePath(dbName);
            boolean isDbCopy = (boolean) GamePrefs.loadValue(context, "key_is_simple_idiom_1", Boolean.class, false);
            // 数据库文件不存在或未拷贝过时，从res/raw中拷贝
            if (!databaseFile.exists() || !isDbCopy) {
                FileUtils.copyDbFromRaw(context, R.raw.idiom_info_simple, dbName);
                GamePrefs.saveValue(context, "key_is_simple_idiom_1", true);
            }
            database = SQLiteDatabase.openOrCreateDatabase(databaseFile.getAbsolutePath(), null);
            return database;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据成语名称查找相关的信息
     */
    public IdiomInfo findByIdiom(String idiom) {
        IdiomInfo idiomInfo = null;
        // Matches the idiom column exactly and reads only the first matching row; returns null
        // when nothing matches.
        Cursor cursor = database.query(IdiomInfoDbHelper.T_NAME, null, IdiomInfoDbHelper.COLOMN_IDIOM + " = ?", new String[]{idiom}, null, null, null);
        while (cursor.moveToNext()) {
            idiomInfo = new IdiomInfo();
            int id = cursor.getInt(cursor.getColumnIndex(IdiomInfoDbHelper.COLOMN_ID));
            idiomInfo.setId(id);
            // Idiom and pronounce are trimmed without a null check, whereas explain and provenance
            // fall back to an empty string.
            idiomInfo.setIdiom(cursor.getString(cursor.getColumnIndex(IdiomInfoDbHelper.COLOMN_IDIOM)).trim());
            idiomInfo.setPronounce(cursor.getString(cursor.getColumnIndex(IdiomInfoDbHelper.COLOMN_PRONOUNCE)).trim());
            idiomInfo.setStandingInitial(cursor.getString(cursor.getColumnIndex(IdiomInfoDbHelper.COLOMN_STANDING_INITIAL)));
            String explain = cursor.getString(cursor.getColumnIndex(IdiomInfoDbHelper.COLOMN_EXPLAIN));
            idiomInfo.setExplain(explain == null ? "" : explain.trim());
            String provenance = cursor.getString(cursor.getColumnIndex(IdiomInfoDbHelper.COLOMN_PROVENANCE));
            idiomInfo.setProvenance(provenance == null ? "" : provenance.trim());
            break;
        }
        cursor.close();
        return idiomInfo;
    }


    /**
     * 获取成语列表信息
     */
    public List<IdiomInfo> queryByNames(List<String> nameList) {
        // Runs as a first attempt, so a corrupt database is rebuilt and the query retried at most
        // once.
        return queryByNamesWithRetry(nameList, false);
    }

    /**
     * 获取成语列表信息,如果出现数据库损坏的情况，删除数据库重新拷贝，逻辑再次执行，如果数据库损坏的情况还是出现，上报异常
     */
    public List<IdiomInfo> queryByNamesWithRetry(List<String> nameList, boolean isRetry) {
        List<IdiomInfo> nodlist = new ArrayList<>();
        List<String> idiomList = new ArrayList<>();
        // A null or empty list skips the query and yields an empty result.
        if (nameList != null && nameList.size() > 0) {
            int size = nameList.size();
            StringBuilder idiomBuild = new StringBuilder();
            idiomBuild.append("(");
            // Adds one placeholder per non-empty name and keeps the trimmed name as its bound
            // argument; for ["A", "", "B"] this gives "(? ,? ," with two arguments.
            for (int i = 0; i < size; i++) {
                if (!TextUtils.isEmpty(nameList.get(i))) {
                    idiomList.add(nameList.get(i).trim());
                    idiomBuild.append("? ");
                    idiomBuild.append(",");
                }
            }
            // Drops the trailing comma, giving "(? ,? ". When every name was empty the builder
            // holds only "(", so removing it leaves length zero and the empty list is returned.
            idiomBuild.deleteCharAt(idiomBuild.length() - 1);
            if (idiomBuild.length() == 0) {
                return nodlist;
            }
            idiomBuild.append(")");
            Cursor cursor = null;
            try {
                // An IN query returns each matching row once, in no order tied to the input, so
                // duplicate names are not repeated and names with no row are simply absent.
                cursor = database.query(IdiomInfoDbHelper.T_NAME, null, IdiomInfoDbHelper.COLOMN_IDIOM + " in " + idiomBuild.toString(), idiomList.toArray(new String[0]), null, null, null);
                while (cursor.moveToNext()) {
                    IdiomInfo idiomInfo = new IdiomInfo();
                    int id = cursor.getInt(cursor.getColumnIndex(IdiomInfoDbHelper.COLOMN_ID));
                    idiomInfo.setId(id);
                    idiomInfo.setIdiom(cursor.getString(cursor.getColumnIndex(IdiomInfoDbHelper.COLOMN_IDIOM)).trim());
                    idiomInfo.setPronounce(cursor.getString(cursor.getColumnIndex(IdiomInfoDbHelper.COLOMN_PRONOUNCE)).trim());
                    idiomInfo.setStandingInitial(cursor.getString(cursor.getColumnIndex(IdiomInfoDbHelper.COLOMN_STANDING_INITIAL)));
                    String explain = cursor.getString(cursor.getColumnIndex(IdiomInfoDbHelper.COLOMN_EXPLAIN));
                    idiomInfo.setExplain(explain == null ? "" : explain.trim());
                    String provenance = cursor.getString(cursor.getColumnIndex(IdiomInfoDbHelper.COLOMN_PROVENANCE));
                    idiomInfo.setProvenance(provenance == null ? "" : provenance.trim());
                    nodlist.add(idiomInfo);
                }
                cursor.close();
            } catch (SQLiteDatabaseCorruptException e) { //防止数据库损坏
                e.printStackTrace();
                if (cursor != null) {
                    cursor.close();
                }
                SQLiteDatabase corrupted = database;
                File databaseFile = context.getDatabasePath("idiom_info_simple.db3");
                // The flag is cleared before the file is deleted so that openDatabase copies again
                // even if the file still exists.
                GamePrefs.saveValue(context, "key_is_simple_idiom_1", false);
                if (databaseFile != null) {
                    FileUtils.deleteFile(databaseFile.getPath());
                }
                // Stores the new handle in the database field; if the reopen fails before opening,
                // the field still holds the old handle.
                openDatabase(context);
                // The old handle is closed only once a new one replaced it.
                if (corrupted != null && corrupted != database) {
                    corrupted.close();
                }
                // A corrupt retry rebuilds the file again but reports instead of retrying, and
                // returns whatever rows were read before the failure.
                if (!isRetry) {
                    return queryByNamesWithRetry(nameList, true);
                } else {
                    String error = HttpRequestHelper.getStackTraceString(e);
                    CrashUtil.reportException("getIdiomInfoByNameList", error);
                }
            }

        }
        return nodlist;
    }

    public void close() {
        // The cached instance keeps this closed handle, and nothing here reopens it.
        database.close();
    }


}
