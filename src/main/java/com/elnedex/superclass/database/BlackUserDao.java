/*
 * Keeps a list of blocked users in the SQLite table "blackuser", matched by the userId column.
 * Like the other DAOs it is a shared instance that remembers the latest Context and opens one
 * writable database lazily in getDatabase, which every method uses. saveOrUpdate checks whether
 * the userId already exists and then either overwrites all four stored fields or inserts a new
 * row. The read methods answer whether a userId is blocked or return all rows as BlackUser objects
 * or as bare ids.
 */
package com.elnedex.superclass.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brinotia.base.util.LogUtil;
import com.elnedex.superclass.database2.BlackUserDbHelper;
import com.elnedex.superclass.model.BlackUser;

import java.util.ArrayList;
import java.util.List;

public class BlackUserDao {
    private static final String TAG = "b";
    private static BlackUserDao sInstance;
    private Context context;
    private SQLiteDatabase database;

    private BlackUserDao(Context context) {
        this.context = context;
    }

    public static BlackUserDao getInstance(Context context) {
        if (sInstance == null) {
            synchronized (BlackUserDao.class) {
                if (sInstance == null)
                    sInstance = new BlackUserDao(context);
            }
        }
        // Only the Context present when getDatabase first runs is used to open the database.
        sInstance.context = context;
        return sInstance;
    }

    public SQLiteDatabase getDatabase() {
        if (database == null) {
            // The connection is cached for the life of the instance and is not closed here.
            database = new BlackUserDbHelper(context).getWritableDatabase();
        }
        return database;
    }

    /**
     * 新建或更新数据
     *
     * @return 更新时为影响的行数，新建时为新行id
     */
    public int saveOrUpdate(String userId, String name, String introduce, String headImgUrl) {
        ContentValues values = new ContentValues();
        values.put("userId", userId);
        values.put("name", name);
        values.put("introduce", introduce);
        values.put("headImgUrl", headImgUrl);
        // userId is stringified with +"", so null is matched as the text "null".
        Cursor cursor = getDatabase().query("blackuser", null, "userId =?", new String[]{userId + ""}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            LogUtil.debug("saveOrUpdate***********update");
            cursor.close();
            // Every column, including name, introduce and headImgUrl, is replaced with the passed
            // values, even when they are null.
            return getDatabase().update("blackuser", values, "userId = ? ", new String[]{userId + ""});
        } else {
            if (cursor != null) {
                cursor.close();
            }
            LogUtil.debug("saveOrUpdate***********insert");
            // Returns the new row id, or -1 if the insert failed, cast from long to int.
            return (int) getDatabase().insert("blackuser", null, values);
        }
    }

    public boolean isBlackUser(String userId) {
        Cursor cursor = getDatabase().query("blackuser", null, "userId =?", new String[]{userId + ""}, null, null, null);
        // True as soon as at least one row carries the userId.
        boolean collected = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        return collected;
    }


    /**
     * 根据userId删除数据
     *
     * @param userId
     * @return 影响的行数 大于0
     */
    public int removeByUserId(String userId) {
        // Returns how many rows were removed; 0 means the user was not blocked.
        return getDatabase().delete("blackuser", "userId = ? ", new String[]{userId + ""});
    }

    /**
     * 获取所有的拉黑
     */
    public List<BlackUser> getAllBlackUsers() {
        Cursor cursor = getDatabase().query("blackuser", null, null, null, null, null, null);
        List<BlackUser> users = new ArrayList<>();
        // Rows are returned in the table's own order, with no sorting applied.
        while (cursor.moveToNext()) {
            BlackUser collect = new BlackUser();
            collect.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
            collect.setName(cursor.getString(cursor.getColumnIndex("name")));
            collect.setHeadImgUrl(cursor.getString(cursor.getColumnIndex("headImgUrl")));
            collect.setIntroduce(cursor.getString(cursor.getColumnIndex("introduce")));
            users.add(collect);
        }
        if (cursor != null)
            cursor.close();
        return users;
    }

    /**
     * Reads only the userId column of each row, giving a list that can hold duplicates if the
     * table does.
     */
    public List<String> getAllBlackUserIds() {
        Cursor cursor = getDatabase().query("blackuser", null, null, null, null, null, null);
        List<String> blackUserIds = new ArrayList<>();
        while (cursor.moveToNext()) {
            String u = cursor.getString(cursor.getColumnIndex("userId"));
            blackUserIds.add(u);
        }
        if (cursor != null)
            cursor.close();
        return blackUserIds;
    }
}
