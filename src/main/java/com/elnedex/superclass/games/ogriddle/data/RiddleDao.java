package com.elnedex.superclass.games.ogriddle.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brinotia.base.util.FileUtils;
import com.elnedex.superclass.R;
import com.elnedex.superclass.games.list.GamePrefs;
import com.elnedex.superclass.games.view.helper.ImgGuessModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Riddles from the bundled database (res/raw/riddle, copied to riddle.db3 like the other game
 * databases). One riddle is one level: level n is the n-th riddle by id. Each riddle is handed out
 * as a text question: stringQuestion holds the riddle, answer1 its answer.
 */
public class RiddleDao {
    public static final String DB_NAME = "riddle.db3";
    public static final String TABLE_NAME = "riddle";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_QUESTION = "question";
    public static final String COLUMN_ANSWER = "answer";

    private static List<ImgGuessModel> riddles;

    /**
     * Loaded once and kept; empty when the database cannot be opened.
     */
    public static synchronized List<ImgGuessModel> getAllRiddles(Context context) {
        if (riddles != null) {
            return riddles;
        }
        List<ImgGuessModel> list = new ArrayList<>();
        SQLiteDatabase database = openDatabase(context);
        if (database == null) {
            return list;
        }
        Cursor cursor = database.query(TABLE_NAME, null, null, null, null, null, COLUMN_ID);
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex(COLUMN_ID));
            String question = cursor.getString(cursor.getColumnIndex(COLUMN_QUESTION));
            String answer = cursor.getString(cursor.getColumnIndex(COLUMN_ANSWER));
            list.add(new ImgGuessModel(id, null, question, answer, null));
        }
        cursor.close();
        database.close();
        riddles = list;
        return riddles;
    }

    private static SQLiteDatabase openDatabase(Context context) {
        try {
            File databaseFile = context.getDatabasePath(DB_NAME);
            boolean isDbCopied = GamePrefs.loadValue(context, GamePrefs.KEY_IS_INIT_RIDDLE_DB, Boolean.class, false);
            if (!databaseFile.exists() || !isDbCopied) {
                FileUtils.copyDbFromRaw(context, R.raw.riddle, DB_NAME);
                GamePrefs.saveValue(context, GamePrefs.KEY_IS_INIT_RIDDLE_DB, true);
            }
            return SQLiteDatabase.openOrCreateDatabase(databaseFile.getAbsolutePath(), null);
        } catch (Exception e) {
            e.printStackTrace();
            GamePrefs.saveValue(context, GamePrefs.KEY_IS_INIT_RIDDLE_DB, false);
        }
        return null;
    }
}
