/*
 * Gives a game its sayings and answer choices from a bundled SQLite database. The singleton opens
 * the database once, in its constructor, and both query methods share that one handle. Opening
 * copies the raw resource into the app's database directory and records the copy in a GamePrefs
 * flag. getModelByLevel reads one saying by id. getAnswerPool builds a shuffled pool of answer
 * characters from random rows. When opening fails, the handle is null and each query returns null
 * or an empty list instead of throwing.
 */
package com.elnedex.superclass.games.ogxiehouyu.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brinotia.base.util.FileUtils;
import com.elnedex.superclass.R;
import com.elnedex.superclass.games.list.GamePrefs;
import com.elnedex.superclass.games.ogxiehouyu.model.XieHouYuModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sayings from the bundled database (res/raw/xiehouyu, copied to xiehouyu.db3). Level n is the
 * saying with id n.
 */
public class XieHouYuDataManager {
    /**
     * File name under the app's database directory; openDatabase copies the raw resource to this
     * name and then opens it by path.
     */
    public static final String DB_NAME = "xiehouyu.db3";
    public static final String TABLE_NAME = "xiehouyu";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_QUESTION = "question";
    public static final String COLUMN_ANSWER = "answer";
    public static final String COLUMN_EXPLAIN = "explain";
    /**
     * These names must match the bundled table's columns, because getModelByLevel looks each one
     * up by name.
     */
    public static final String COLUMN_HIDE = "hide";

    /**
     * How many other sayings lend their answer characters to the option pool.
     */
    private static final int POOL_SOURCE_COUNT = 10;

    private static XieHouYuDataManager instance;
    private SQLiteDatabase database;

    private XieHouYuDataManager(Context context) {
        database = openDatabase(context);
    }

    /**
     * The first call builds the manager with the application context, so the singleton does not
     * keep an activity alive; later calls return the same object and ignore their argument.
     */
    public static XieHouYuDataManager getInstance(Context context) {
        if (instance == null) {
            synchronized (XieHouYuDataManager.class) {
                if (instance == null) {
                    instance = new XieHouYuDataManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private SQLiteDatabase openDatabase(Context context) {
        try {
            File databaseFile = context.getDatabasePath(DB_NAME);
            boolean isDbCopied = GamePrefs.loadValue(context, GamePrefs.KEY_XHY_DB_INIT, Boolean.class, false);
            // The copy runs when the file is missing or the flag is false, so a cleared flag
            // forces a fresh copy over an existing file.
            if (!databaseFile.exists() || !isDbCopied) {
                FileUtils.copyDbFromRaw(context, R.raw.xiehouyu, DB_NAME);
                GamePrefs.saveValue(context, GamePrefs.KEY_XHY_DB_INIT, true);
            }
            return SQLiteDatabase.openOrCreateDatabase(databaseFile.getAbsolutePath(), null);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the flag is cleared so the next launch copies again, and the method
            // returns null, which puts the query methods on their empty paths.
            GamePrefs.saveValue(context, GamePrefs.KEY_XHY_DB_INIT, false);
        }
        return null;
    }

    /**
     * Null when there is no saying for the level or the database is not open.
     */
    public XieHouYuModel getModelByLevel(int level) {
        if (database == null) {
            return null;
        }
        XieHouYuModel model = null;
        // The level is used directly as the row id, so level 5 reads the row with id 5; only the
        // first matching row is turned into a model.
        Cursor cursor = database.query(TABLE_NAME, null, COLUMN_ID + " = ?", new String[]{String.valueOf(level)}, null, null, null);
        if (cursor.moveToNext()) {
            model = new XieHouYuModel(
                    cursor.getString(cursor.getColumnIndex(COLUMN_ID)),
                    cursor.getString(cursor.getColumnIndex(COLUMN_QUESTION)),
                    cursor.getString(cursor.getColumnIndex(COLUMN_ANSWER)),
                    cursor.getString(cursor.getColumnIndex(COLUMN_EXPLAIN)),
                    cursor.getString(cursor.getColumnIndex(COLUMN_HIDE)));
        }
        cursor.close();
        return model;
    }

    /**
     * A new, shuffled list of distinct characters taken from the answers of a few random sayings,
     * for the game to fill its option grid with. The caller may change it.
     */
    public List<String> getAnswerPool() {
        List<String> pool = new ArrayList<>();
        if (database == null) {
            return pool;
        }
        // Passes "random()" as the ORDER BY and POOL_SOURCE_COUNT as the LIMIT, so up to 10 rows
        // come back in random order; a smaller table yields all of its rows.
        Cursor cursor = database.query(TABLE_NAME, new String[]{COLUMN_ANSWER}, null, null, null, null,
                "random()", String.valueOf(POOL_SOURCE_COUNT));
        while (cursor.moveToNext()) {
            String answer = cursor.getString(0);
            if (answer == null) {
                continue;
            }
            // Takes each answer one UTF-16 char at a time and skips whitespace and chars already
            // in the pool; e.g. answers "ab c" and "bd" give a, b, c, d before the shuffle.
            for (int i = 0; i < answer.length(); i++) {
                String word = String.valueOf(answer.charAt(i));
                if (!Character.isWhitespace(answer.charAt(i)) && !pool.contains(word)) {
                    pool.add(word);
                }
            }
        }
        cursor.close();
        Collections.shuffle(pool);
        return pool;
    }
}
