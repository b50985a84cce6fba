/*
 * Records, per game and level, whether a doubled reward was granted, and looks that record up, in
 * the rewarddouble SQLite table. A process-wide singleton opens the writable database once.
 * saveReward inserts a row and isRewarded queries for one, and both first flatten bigLevel and
 * smallLevel into a single level number.
 */
package com.elnedex.superclass.games.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brinotia.base.util.LogUtil;
import com.elnedex.superclass.games.data.db.RewardDoubleDbHelper;
import com.elnedex.superclass.games.view.helper.GameType;

public class RewardDoubleDao {

    public static final int DAO_VERSION = 1;
    private SQLiteDatabase database;
    private static RewardDoubleDao instance;
    private Context appContext;

    private RewardDoubleDao(Context context) {
        database = openDatabase(context);
        appContext = context;
    }

    /**
     * The database is opened with the first caller's context; later calls only replace appContext
     * with their own.
     */
    public static RewardDoubleDao getInstance(Context context) {
        if (instance == null) {
            synchronized (RewardDoubleDao.class) {
                if (instance == null) {
                    instance = new RewardDoubleDao(context);
                }
            }
        }
        instance.appContext = context;
        return instance;
    }

    public SQLiteDatabase openDatabase(Context context) {
        if (database == null) {
            RewardDoubleDbHelper helper = new RewardDoubleDbHelper(context);
            this.database = helper.getWritableDatabase();
        }
        return this.database;
    }


    public long saveReward(GameType gameType, int bigLevel, int smallLevel) {
        if (bigLevel > 0) {
           // Flattens at ten levels per big level: big 3, small 4 gives 24; big 0 or 1 leaves
           // smallLevel unchanged, so both store small 4 as 4.
           smallLevel = smallLevel + (bigLevel - 1) * 10;
        }

        ContentValues values = new ContentValues();
        values.put("game", gameType.getDisplayName());
        values.put("level", smallLevel);
        values.put("isreward", 1);

        // Inserts a new row on every call, so repeated saves add duplicate rows; insert returns
        // the new row id, or -1 on failure.
        long saveId = database.insert("rewarddouble", null, values);
        LogUtil.debug("RewardDoubleDAO saveReward saveId=" + saveId + " gameType=" + gameType + " bigLevel=" + bigLevel + " smallLevel=" + smallLevel);

        return saveId;
    }

    public boolean isRewarded(GameType gameType, int bigLevel, int smallLevel) {
        if (bigLevel > 0) {
            smallLevel = smallLevel + (bigLevel - 1) * 10;
        }
        Cursor cursor = database.query("rewarddouble", null, "game = ? and level = ?", new String[]{gameType.getDisplayName(), "" + smallLevel}, null, null, null);

        boolean isReward = false;

        if (cursor != null) {
            // Only the first matching row is read; true needs isreward equal to 1, and no match
            // leaves false.
            while (cursor.moveToNext()) {
                int idx = cursor.getInt(cursor.getColumnIndex("isreward"));

                if (idx == 1) {
                    isReward = true;
                }
                break;
            }
            cursor.close();
        }
        LogUtil.debug("RewardDoubleDAO isReward isSaved=" + isReward + " gameType=" + gameType + " bigLevel=" + bigLevel + " smallLevel=" + smallLevel);

        return isReward;
    }

}
