/*
 * Keeps a bundled SQLite question bank, copied from a raw resource into the app's database
 * directory, and reads one level's questions by id range. The text columns are AES-decrypted as
 * they are read. One shared instance holds the open database; getInstance replaces its context on
 * every call, and loadLevel reopens the database if the first open failed. Rows without an id or
 * question text are reported and skipped.
 */
package com.elnedex.superclass.games.ogbaikeQA.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.brinotia.base.util.CrashUtil;
import com.brinotia.base.util.FileUtils;
import com.brinotia.base.util.InvalidValueChecker;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.crypto.CryptoUtils;
import com.brinotia.base.util.crypto.KeyDerivation;
import com.elnedex.superclass.R;
import com.elnedex.superclass.config.AppConfig;
import com.elnedex.superclass.exp.DataCenter;
import com.elnedex.superclass.games.list.GamePrefs;
import com.elnedex.superclass.games.ogbaikeQA.model.QaBaiKe;
import com.elnedex.superclass.games.view.helper.GameType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * class describe： 百科问答 数据库
 */
public class QaBaiKeDatabase {
    public static final String COLUMN_ANSWER_A = "answer_a";
    public static final String COLUMN_ANSWER_B = "answer_b";
    public static final String COLUMN_ANSWER_C = "answer_c";
    public static final String COLUMN_ANSWER_D = "answer_d";
    public static final String COLUMN_QUESTION = "question";
    public static final String COLUMN_RIGHT_ANSWER = "right_answer";
    public static final String COLUMN_CATE_ID = "cate_id";
    public static final String COLUMN_ID = "id";
    public static final String TABLE_QUESTIONS = "questions";
    public static final String DB_FILE_NAME = "cg_baike_encrypt.db3";
    /**
     * Shared instance, created on the first getInstance call and reused afterwards.
     */
    private static QaBaiKeDatabase instance;
    private SQLiteDatabase database;
    private Context context;

    private QaBaiKeDatabase(Context context) {
        database = openDatabase(context);
        this.context = context;
    }

    public static QaBaiKeDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (DataCenter.class) {
                if (instance == null) {
                    instance = new QaBaiKeDatabase(context);
                }
            }
        }
        // The stored context is replaced on every call, so a reopen in loadLevel uses the latest
        // caller's context.
        instance.context = context;
        return instance;
    }

    public SQLiteDatabase openDatabase(Context context) {
        try {
            File dbFile = context.getDatabasePath(DB_FILE_NAME);
            // The flag records a finished copy; the raw resource is copied again when the file is
            // missing or the flag is false, which includes after a failed open has cleared it.
            boolean isNeedWrite = GamePrefs.loadValue(context, "key_isdb_baike_1", Boolean.class, false);
            if (!dbFile.exists() || !isNeedWrite) {
                FileUtils.copyDbFromRaw(context, R.raw.cg_baike_encrypt, DB_FILE_NAME);
                GamePrefs.saveValue(context, "key_isdb_baike_1", true);
            }
            database = SQLiteDatabase.openOrCreateDatabase(dbFile.getAbsolutePath(), null);
            return database;
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the flag forces a fresh copy on the next open attempt.
            GamePrefs.saveValue(context, "key_isdb_baike_1", false);
        }
        return null;
    }

    public List<QaBaiKe> loadLevel(int level) {
        List<QaBaiKe> questionList = new ArrayList<QaBaiKe>();
        // Retries the open when the constructor's attempt failed; if it fails again an empty list
        // is returned.
        if (database == null) {
            database = openDatabase(context);
            if (database == null) {
                return questionList;
            }
        }
        int category = GameType.QABaiKe.getCategory();
        // Each level covers category consecutive ids ending at level times category; level 3 with
        // a category of 10 reads ids 21 to 30.
        int endIndex = level * category;
        Cursor c = database.query(TABLE_QUESTIONS, null, "id >= ? and id <=?",
                new String[]{"" + (endIndex - category + 1), "" + endIndex},
                null, null, null);
        if (c.getCount() > 0) {
            while (c.moveToNext()) {
                QaBaiKe qaBaiKe = new QaBaiKe();
                qaBaiKe.setId(getStringColumn(c, COLUMN_ID));
                qaBaiKe.setQuestionName(getDecodedStringColumn(c, COLUMN_QUESTION));
                qaBaiKe.setAnswerA(getDecodedStringColumn(c, COLUMN_ANSWER_A));
                qaBaiKe.setAnswerB(getDecodedStringColumn(c, COLUMN_ANSWER_B));
                qaBaiKe.setAnswerC(getDecodedStringColumn(c, COLUMN_ANSWER_C));
                qaBaiKe.setAnswerD(getDecodedStringColumn(c, COLUMN_ANSWER_D));
                qaBaiKe.setRight(getIntColumn(c, COLUMN_RIGHT_ANSWER));
                qaBaiKe.setCateId(getIntColumn(c, COLUMN_CATE_ID));
                // Rows lacking an id or question text are reported and left out, so the list can
                // hold fewer than category items.
                if (!TextUtils.isEmpty(qaBaiKe.getId()) && !TextUtils.isEmpty(qaBaiKe.getQuestionName())) {
                    questionList.add(qaBaiKe);
                } else {
                    CrashUtil.reportException("百科答题", "level=" + level+" key="+ AppConfig.textTwo);
                }
                LogUtil.debug("getQaBaiKe qaBaiKe=" + qaBaiKe);
            }
        }
        c.close();
        return questionList;
    }

    private String getStringColumn(Cursor c, String column) {
        return c.getString(c.getColumnIndex(column));
    }

    private int getIntColumn(Cursor c, String column) {
        return c.getInt(c.getColumnIndex(column));
    }

    private String getDecodedStringColumn(Cursor c, String column) {
        String encodedValue = getStringColumn(c, column);
        // Empty or missing values are returned as they are, without decryption.
        if (!InvalidValueChecker.isNotEmpty(encodedValue)) {
            return encodedValue;
        }
        String keyBytes = KeyDerivation.getKey(AppConfig.textTwo);
        String decodedValue = CryptoUtils.decryptAes(encodedValue, keyBytes);
        // Decrypted text is trimmed; a null decryption result is returned as null.
        return decodedValue != null ? decodedValue.trim() : decodedValue;
    }
}
