/*
 * Gives read access to a prebuilt poem database shipped as a raw resource. The first getInstance
 * call builds one shared instance, which copies the bundled file into the app's database path when
 * needed and opens it. Later calls reuse that connection and only replace the stored context. A
 * preference flag records whether the copy succeeded, and failures clear it so the next open
 * copies again. Queries map rows of the poem table into PoemClear objects.
 */
package com.elnedex.superclass.games.ogpoemclear.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.brinotia.base.util.CrashUtil;
import com.brinotia.base.util.FileUtils;
import com.elnedex.superclass.R;
import com.elnedex.superclass.exp.DataCenter;
import com.elnedex.superclass.games.list.GamePrefs;
import com.elnedex.superclass.games.ogpoemclear.model.PoemClear;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PoemClearDao {
    public static int unsetId = -1;
    private static PoemClearDao instance;
    private SQLiteDatabase database;
    private Context context;

    private PoemClearDao(Context context) {
        database = openDatabase(context);
        this.context = context;
    }

    /**
     * Creates the instance with double-checked locking on DataCenter.class. The first caller's
     * context opens the database, while every call replaces the stored context used for preference
     * writes.
     */
    public static PoemClearDao getInstance(Context context) {
        if (instance == null) {
            synchronized (DataCenter.class) {
                if (instance == null) {
                    instance = new PoemClearDao(context);
                }
            }
        }
        instance.context = context;
        return instance;
    }

    /**
     * Copies the file again when it is missing or the success flag is not set, so the result of an
     * unfinished earlier copy is overwritten. On any failure it clears the flag, reports the error
     * and returns null, which also becomes the instance's database.
     */
    public SQLiteDatabase openDatabase(Context context) {
        try {
            File file = context.getDatabasePath(PoemClearOpenHelper.DATABASE_NAME);
            boolean dbDeploySuccess = (boolean) GamePrefs.loadValue(context, "", Boolean.class, false);
            if (!file.exists() || !dbDeploySuccess) {
                FileUtils.copyDbFromRaw(context, R.raw.poem_clear, PoemClearOpenHelper.DATABASE_NAME);
                GamePrefs.saveValue(context, "", true);
            }
            database = SQLiteDatabase.openOrCreateDatabase(file.getAbsolutePath(), null);
            return database;
        } catch (Exception e) {
            e.printStackTrace();
            GamePrefs.saveValue(context, "", false);
            CrashUtil.reportException("", CrashUtil.getStackTraceString(e));
            return null;
        }
    }

    /**
     * Returns 0 when the table is empty or the query fails. A failure also clears the copy flag,
     * so the file is copied again the next time openDatabase runs.
     */
    public int countPoems() {
        int itemCount = 0;
        try {
            Cursor cursor = database.query(PoemClearOpenHelper.TABLE_NAME, new String[]{"count(id) as total"}, null, null, null, null, null);
            if (cursor.moveToNext()) {
                itemCount = cursor.getInt(cursor.getColumnIndex("total"));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            GamePrefs.saveValue(context, "", false);
            CrashUtil.reportException("", CrashUtil.getStackTraceString(e));
        }
        return itemCount;
    }

    /**
     * Looks up the row by id, passing the id as a bound string argument. Returns null when no row
     * matches and otherwise reads only the first row.
     */
    public PoemClear getPoem(Context context, int id) {
        Cursor cursor = database.rawQuery("select * from " + PoemClearOpenHelper.TABLE_NAME + " where id = ? ", new String[]{"" + id});
        PoemClear poemClear = null;
        if (cursor.getCount() > 0) {
            poemClear = new PoemClear();
            if (cursor.moveToNext()) {
                poemClear.setGrade(cursor.getInt(cursor.getColumnIndex(PoemClearOpenHelper.COLUMN_GRADE)));
                poemClear.setLevel(cursor.getInt(cursor.getColumnIndex(PoemClearOpenHelper.COLUMN_LEVEL)));
                poemClear.setId(cursor.getInt(cursor.getColumnIndex(PoemClearOpenHelper.ID_COLUMN)));
                poemClear.setAuthor(cursor.getString(cursor.getColumnIndex(PoemClearOpenHelper.COLUMN_AUTHOR)));
                poemClear.setPoemName(cursor.getString(cursor.getColumnIndex(PoemClearOpenHelper.COLUMN_POEM_NAME)));
                poemClear.setPoemString(cursor.getString(cursor.getColumnIndex(PoemClearOpenHelper.COLUMN_POEM_STRING)));
                poemClear.setTranslate(cursor.getString(cursor.getColumnIndex(PoemClearOpenHelper.COLUMN_TRANSLATE)));
            }
        }
        cursor.close();
        return poemClear;
    }

    /**
     * Returns only rows flagged canSearch = 1, ordered by id. A null or empty keyword lists them
     * all. Otherwise the keyword becomes a substring pattern, for example 月 becomes %月%, matched
     * against poemName with LIKE as a bound argument. Returns an empty list when nothing matches.
     */
    public List<PoemClear> searchPoems(String keyword) {
        List<PoemClear> poemClears = new ArrayList<PoemClear>();
        Cursor cursor;
        if (TextUtils.isEmpty(keyword)) {
            cursor = database.query(PoemClearOpenHelper.TABLE_NAME, null, PoemClearOpenHelper.COLUMN_CAN_SEARCH + " = 1", null, null, null, PoemClearOpenHelper.ID_COLUMN);
        } else {
            keyword = "%" + keyword + "%";
            cursor = database.query(PoemClearOpenHelper.TABLE_NAME, null, PoemClearOpenHelper.COLUMN_CAN_SEARCH + " = 1 and " + PoemClearOpenHelper.COLUMN_POEM_NAME + " like ?", new String[]{keyword}, null, null, PoemClearOpenHelper.ID_COLUMN);
        }
        while (cursor.moveToNext()) {
            PoemClear poemClear = new PoemClear();
            poemClear.setGrade(cursor.getInt(cursor.getColumnIndex(PoemClearOpenHelper.COLUMN_GRADE)));
            poemClear.setLevel(cursor.getInt(cursor.getColumnIndex(PoemClearOpenHelper.COLUMN_LEVEL)));
            poemClear.setId(cursor.getInt(cursor.getColumnIndex(PoemClearOpenHelper.ID_COLUMN)));
            poemClear.setAuthor(cursor.getString(cursor.getColumnIndex(PoemClearOpenHelper.COLUMN_AUTHOR)));
            poemClear.setPoemName(cursor.getString(cursor.getColumnIndex(PoemClearOpenHelper.COLUMN_POEM_NAME)));
            poemClear.setPoemString(cursor.getString(cursor.getColumnIndex(PoemClearOpenHelper.COLUMN_POEM_STRING)));
            poemClear.setTranslate(cursor.getString(cursor.getColumnIndex(PoemClearOpenHelper.COLUMN_TRANSLATE)));
            poemClears.add(poemClear);
        }
        cursor.close();
        return poemClears;
    }
}
