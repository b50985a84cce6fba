/*
 * Singleton access to the bundled SQLite question database of the picture-guessing game.
 * openDatabase copies the raw resource into the app's database path when the file is missing or
 * the preference flag is false, then sets the flag. getMaxLevel clears the flag when its query
 * fails, so the next openDatabase call copies the file again. Text columns are stored encrypted
 * and pass through decrypt. getBeansForLevel also overlays explanation and provenance from
 * IdiomInfoDao wherever the first answer matches.
 */
package com.elnedex.superclass.games.ogidiomgames.imageguess.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.brinotia.base.util.FileUtils;
import com.brinotia.base.util.crypto.CryptoUtils;
import com.brinotia.base.util.crypto.KeyDerivation;
import com.elnedex.superclass.R;
import com.elnedex.superclass.games.list.GamePrefs;
import com.elnedex.superclass.games.ogidiomgames.idiominfo.IdiomInfoDao;
import com.elnedex.superclass.games.ogidiomgames.imageguess.model.GuessIdiomBean;
import com.elnedex.superclass.games.ogidiomgames.model.IdiomInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GuessIdiomDao {
    private Context context;
    private SQLiteDatabase database;
    /**
     * Shared by all callers; context is replaced on every getInstance call, so it holds the most
     * recent caller's context.
     */
    private static GuessIdiomDao instance;

    public final static String DB_NAME = "guess_idiom.db3";
    public final static String TABLE_NAME = "guess";
    public final static String COLUMN_ID = "id";
    public final static String COLUMN_LEVEL = "level";
    public final static String COLUMN_PATH = "path";
    public final static String COLUMN_ANSWER1 = "answer1";
    public final static String COLUMN_ANSWER2 = "answer2";
    public final static String COLUMN_EXPLAIN = "explain";
    public final static String COLUMN_PROVENANCE = "provenance";

    private GuessIdiomDao(Context context) {
        database = openDatabase(context);
        this.context = context;
    }

    public static GuessIdiomDao getInstance(Context context) {
        if (instance == null) {
            synchronized (GuessIdiomDao.class) {
                if (instance == null) {
                    instance = new GuessIdiomDao(context);
                }
            }
        }
        // If an earlier open threw and left database null, each getInstance call tries to open it
        // again.
        if (instance.database == null) {
            instance.database = instance.openDatabase(context);
        }
        instance.context = context;
        return instance;
    }

    public SQLiteDatabase openDatabase(Context context) {
        try {
            File databaseFile = context.getDatabasePath(DB_NAME);
            // The copy runs when the file is missing or the flag is false. The flag is saved only
            // after copyDbFromRaw returns, so a copy that throws leaves it unset.
            boolean isDbCopied = GamePrefs.loadValue(context,"key_is_imgguessidiom_db_1", Boolean.class, false);
            if (!databaseFile.exists() || !isDbCopied) {
                FileUtils.copyDbFromRaw(context, R.raw.guess_idiom_crypt, DB_NAME);
                GamePrefs.saveValue(context,"key_is_imgguessidiom_db_1", true);
            }
            // Also assigns the field, so a direct call replaces the instance's database.
            database = SQLiteDatabase.openOrCreateDatabase(databaseFile.getAbsolutePath(), null);
            return database;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null on any exception, which leaves the instance without a database until a
        // later getInstance call retries.
        return null;
    }

    public int getMaxLevel() {
        SQLiteDatabase db = database;
        int maxLevel = 0;
        try {
            // The aggregate is aliased as level so that getColumnIndex(COLUMN_LEVEL) can find it
            // in the result.
            String[] columns = {"max(level) as level"};
            String whereClause = null;
            String[] whereArgs = null;
            Cursor cursor = db.query(TABLE_NAME, columns, whereClause, whereArgs, null, null, null);
            if (cursor.moveToNext()) {
                maxLevel = cursor.getInt(cursor.getColumnIndex(COLUMN_LEVEL));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Marks the copy as not done, so the next openDatabase call copies the raw file again.
            GamePrefs.saveValue(context,"key_is_imgguessidiom_db_1", false);
        }
        return maxLevel;
    }

    /**
     * Returns null rather than an empty list when the level has no rows; query errors are not
     * caught here.
     */
    public List<GuessIdiomBean> getBeansForLevel(int level) {
        SQLiteDatabase db = database;
        List<GuessIdiomBean> list = null;
        String whereClause = COLUMN_LEVEL + " = ?";
        String[] whereArgs = {String.valueOf(level)};
        String[] columns = null;
        Cursor cursor = db.query(TABLE_NAME, columns, whereClause, whereArgs, null, null, null);
        if (cursor.getCount() > 0) {
            list = new ArrayList<>();
            List<String> idioms = new ArrayList<>();
            while (cursor.moveToNext()) {
                GuessIdiomBean item = new GuessIdiomBean();
                item.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                item.setLevel(cursor.getInt(cursor.getColumnIndex(COLUMN_LEVEL)));
                item.setPath(cursor.getString(cursor.getColumnIndex(COLUMN_PATH)));
                // Answer columns are trimmed before decryption, and decrypt trims the result
                // again.
                String answer1 = decrypt(cursor.getString(cursor.getColumnIndex(COLUMN_ANSWER1)).trim());
                item.setAnswer1(answer1);
                idioms.add(answer1);
                item.setAnswer2(decrypt(cursor.getString(cursor.getColumnIndex(COLUMN_ANSWER2)).trim()));
                item.setExplain(decrypt(cursor.getString(cursor.getColumnIndex(COLUMN_EXPLAIN))));
                item.setProvenance(decrypt(cursor.getString(cursor.getColumnIndex(COLUMN_PROVENANCE))));
                list.add(item);
            }
            // One batch lookup covers all first answers. Each row whose first answer equals an
            // IdiomInfo idiom then gets that entry's provenance and explanation instead of its
            // decrypted values.
            List<IdiomInfo> infoList = IdiomInfoDao.getInstance(context).queryByNames(idioms);
            for (GuessIdiomBean item : list) {
                for (IdiomInfo info : infoList) {
                    if (item.getAnswer1().equals(info.getIdiom())) {
                        item.setProvenance(info.getProvenance());
                        item.setExplain(info.getExplain());
                    }
                }
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Collects the non-empty decrypted answers from both columns of every row; returns null when
     * the table is empty.
     */
    public List<String> getAllAnswers() {
        SQLiteDatabase db = database;
        List<String> list = null;
        String whereClause = null;
        String[] whereArgs = null;
        String[] columns = {COLUMN_ANSWER1, COLUMN_ANSWER2};
        Cursor cursor = db.query(TABLE_NAME, columns, whereClause, whereArgs, null, null, null);
        if (cursor.getCount() > 0) {
            list = new ArrayList<>();
            while (cursor.moveToNext()) {
                GuessIdiomBean item = new GuessIdiomBean();
                String answer1 = decrypt(cursor.getString(cursor.getColumnIndex(COLUMN_ANSWER1)).trim());
                String answer2 = decrypt(cursor.getString(cursor.getColumnIndex(COLUMN_ANSWER2)).trim());
                if (!TextUtils.isEmpty(answer1)) {
                    list.add(answer1);
                }
                if (!TextUtils.isEmpty(answer2)) {
                    list.add(answer2);
                }
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Decrypts through CryptoUtils.decryptAes with a key from KeyDerivation; a null result is
     * returned as null, and any other result is trimmed.
     */
    private String decrypt(String content) {
        String out = CryptoUtils.decryptAes(content, KeyDerivation.getKey("DB_KEY_PLACEHOLDER"));
        if (out != null) {
            out = out.trim();
        }
        return out;
    }
}
