/*
 * Keeps one shared handle to a question database that ships as a raw resource. On first open, or
 * when a preference flag is unset, the resource is copied to the app's database path before
 * opening. A failed open clears that flag, so the next attempt copies again. queryQuestions passes
 * the open database to QuestionQuery for 20 random questions of a category.
 */
package com.elnedex.superclass.games.xbbaike.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brinotia.base.util.FileUtils;
import com.elnedex.superclass.R;
import com.elnedex.superclass.games.xbbaike.prefs.SharedPrefsHelper;
import com.elnedex.superclass.games.xbbaike.model.XueBaQuestion;

import java.io.File;
import java.util.List;

public class XueBaDatabase {

    public static final String DATABASE_NAME = "xueba.database";

    private static final String TAG = "b";

    private static XueBaDatabase instance;
    private SQLiteDatabase database;
    private Context context;

    private XueBaDatabase(Context context) {
        database = openDatabase(context);
        this.context = context;
    }

    /**
     * Double-checked creation: the database is opened once, with the context of the first caller.
     */
    public static XueBaDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (XueBaDatabase.class) {
                if (instance == null) {
                    instance = new XueBaDatabase(context);
                }
            }
        }
        // Each call replaces the stored context with the caller's, even when the instance already
        // existed.
        instance.context = context; // 更新上下文，确保context是最新的
        return instance;
    }
    
    
    public SQLiteDatabase openDatabase(Context context) {
        try {
            File databaseFile = context.getDatabasePath(DATABASE_NAME);

            boolean isKey = SharedPrefsHelper.get("key_is_xuebadb_2", Boolean.class, false);
            // The copy runs when the file is missing or the flag is false; after a successful copy
            // the flag stays true, and later opens reuse the file.
            boolean isNeedCopy = !databaseFile.exists() || !isKey;

            if (isNeedCopy) {
                FileUtils.copyDbFromRaw(context, R.raw.xueba, DATABASE_NAME);
                SharedPrefsHelper.put("key_is_xuebadb_2", true);
            }
            database = SQLiteDatabase.openOrCreateDatabase(databaseFile.getAbsolutePath(), null);
            return database;
        } catch (Exception e) {
            e.printStackTrace();
            // Resetting the flag forces a fresh copy on the next open; the null return is what the
            // constructor stores as the database.
            SharedPrefsHelper.put("key_is_xuebadb_2", false);
            return null;
        }
    }


    /**
     * 查询随机题库
     * @param cateId 分类ID
     * @return List<XueBaQuestion> M个随机的题
     */
    public List<XueBaQuestion> queryQuestions(String cateId) {
        // Prefixing "" turns a null cateId into the text "null"; 20 is the number of questions
        // requested.
        return QuestionQuery.queryRandomQuestions(database, "" + cateId, 20);
    }

}
