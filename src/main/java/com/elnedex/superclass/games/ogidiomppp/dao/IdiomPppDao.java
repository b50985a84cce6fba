/*
 * Singleton over the bundled SQLite database of the idiom board levels. It uses the same
 * copy-on-first-use scheme and preference flag, and the flag is cleared when opening or counting
 * fails so that the file is copied again. Each row id is a level number, and its content column
 * holds one word cell per line. loadLevel parses those lines into WordItem objects, collects the
 * idioms formed on the board, and attaches their IdiomInfo. getTotalCount reports the playable
 * level count, capped at GameLevelUtil.PPP_MAX_LEVEL.
 */
package com.elnedex.superclass.games.ogidiomppp.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.brinotia.base.util.FileUtils;
import com.brinotia.base.util.LogUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.games.list.GameLevelUtil;
import com.elnedex.superclass.games.list.GamePrefs;
import com.elnedex.superclass.games.ogidiomgames.idiominfo.IdiomInfoDao;
import com.elnedex.superclass.games.ogidiomgames.model.IdiomInfo;
import com.elnedex.superclass.games.ogidiomppp.model.IdiomPPP;
import com.elnedex.superclass.games.ogidiomppp.model.IdiomPPPLevel;
import com.elnedex.superclass.games.ogidiomppp.model.WordItem;
import com.elnedex.superclass.games.ogidiomppp.view.BigIdiomViewHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IdiomPppDao {
    private static IdiomPppDao instance;
    private Context context;
    private SQLiteDatabase database;

    public static final String DB_NAME = "idiom_ppp.db3";
    public final static String TABLE_NAME = "idiom_ppp";
    public final static String COLUMN_ID = "id";
    public final static String COLUMN_CONTENT = "content";

    private IdiomPppDao(Context context) {
        database = openDatabase(context);
        this.context = context;
    }

    /**
     * Created once; later calls only swap in the new context, and the database is not reopened
     * here.
     */
    public static IdiomPppDao getInstance(Context context) {
        if (instance == null) {
            synchronized (IdiomPppDao.class) {
                if (instance == null) {
                    instance = new IdiomPppDao(context);
                }
            }
        }
        instance.context = context;
        return instance;
    }

    public SQLiteDatabase openDatabase(Context context) {
        try {
            File databaseFile = context.getDatabasePath(DB_NAME);
            boolean isDbCopied = GamePrefs.loadValue(context,"key_is_idiomppp_2", Boolean.class, false);
            if (!databaseFile.exists() || !isDbCopied) {
                FileUtils.copyDbFromRaw(context, R.raw.idiom_ppp, DB_NAME);
                GamePrefs.saveValue(context,"key_is_idiomppp_2", true);
            }
            database = SQLiteDatabase.openOrCreateDatabase(databaseFile.getAbsolutePath(), null);
            return database;
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the flag makes the next openDatabase call copy the raw file again.
            GamePrefs.saveValue(context,"key_is_idiomppp_2", false);
        }
        return null;
    }

    public int getTotalCount() {
        int count = 0;
        try {
            SQLiteDatabase db = database;
            // The count is aliased as total so that getColumnIndex("total") can read it.
            String[] columns = {"count(" + COLUMN_ID + ") as total"};
            String selection = null;
            String[] selectionArgs = null;
            Cursor cursor = db.query(TABLE_NAME, columns, selection, selectionArgs, null, null, null);
            if (cursor.moveToNext()) {
                count = cursor.getInt(cursor.getColumnIndex("total"));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            GamePrefs.saveValue(context,"key_is_idiomppp_2", false);
        }
        // The row count is capped at GameLevelUtil.PPP_MAX_LEVEL, and a failed query yields 0.
        if (count > GameLevelUtil.PPP_MAX_LEVEL) {
            count = GameLevelUtil.PPP_MAX_LEVEL;
        }
        LogUtil.debug("ChainInfoDAO getAllCount count=" + count);
        return count;
    }

    public IdiomPPPLevel loadLevel(int nLevel) {
        // The row id equals the level number; query errors are not caught here.
        Cursor cursor = database.query(TABLE_NAME, null, COLUMN_ID + " = ?", new String[] { String.valueOf(String.valueOf(nLevel)) }, null, null, null);
        String content = "";
        if (cursor.moveToNext()) {
            content = cursor.getString(cursor.getColumnIndex(COLUMN_CONTENT));
        }
        cursor.close();
        // A missing row or empty content yields null.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        IdiomPPPLevel level = new IdiomPPPLevel();
        level.setLevel(nLevel);
        List<WordItem> levelWrodItems = new ArrayList<>();
        // Each line holds the fields x,y,text,flag. For example "2,3,A,1" gives xPos 2, yPos 3,
        // text "A" and isShow true; any flag other than "1" gives false. Fields after the fourth
        // are ignored, and missing fields keep their defaults.
        for (String line : content.split("\n")) {
            WordItem item = new WordItem();
            String[] params = line.split(",");
            for (int i = 0; i < params.length; i++) {
                if (i == 0) {
                    item.xPos = Integer.parseInt(params[i]);
                } else if (i == 1) {
                    item.yPos = Integer.parseInt(params[i]);
                } else if (i == 2) {
                    item.text = params[i];
                } else if (i == 3) {
                    item.isShow = params[i].equals("1");
                }
            }
            levelWrodItems.add(item);
        }
        level.setLevelWrodItems(levelWrodItems);
        // Idioms are gathered from the parsed items by BigIdiomViewHelper and then looked up in
        // one batch.
        List<String> idioms = BigIdiomViewHelper.collectIdioms(levelWrodItems);
        List<IdiomPPP> pppList = new ArrayList<>();
        List<IdiomInfo> infoList = IdiomInfoDao.getInstance(context).queryByNames(idioms);
        // Keeps the order of idioms and uses the first matching IdiomInfo for each; idioms with no
        // info entry are left out of the list.
        for (String idiom : idioms) {
            for (IdiomInfo info : infoList) {
                if (info.getIdiom().equals(idiom)) {
                    IdiomPPP ppp = new IdiomPPP();
                    ppp.setName(idiom);
                    ppp.setIdiomInfo(info);
                    pppList.add(ppp);
                    break;
                }
            }
        }
        level.setIdiomPPPList(pppList);
        return level;
    }
}
