/*
 * Holds the signed-in user's profile in the SQLite table "userinfo", handled as a single row. Each
 * instance owns its own UserInfoDbHelper and opens the database through it on every call.
 * getUserInfo reads only the first row into a UserInfo, or returns null when the table is empty.
 * saveUserInfo updates every row without a filter and inserts only when nothing changed, which
 * keeps the table at one profile row. clearUserInfo deletes all rows, and close shuts the helper.
 */
package com.elnedex.superclass.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brinotia.base.util.CrashUtil;
import com.brinotia.base.util.LogUtil;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.database2.UserInfoDbHelper;
import com.elnedex.superclass.model.userinfo.UserInfo;

/**
 * 用户信息操作类
 */
public class UserInfoDao {

    private static final String TAG = "e";
    private UserInfoDbHelper dbHelper;

    public UserInfoDao(Context context) {
        this.dbHelper = new UserInfoDbHelper(context);
    }

    /**
     * Builds a new helper from the application context if the field is null; otherwise the helper
     * from the constructor is reused.
     */
    public UserInfoDbHelper getDbHelper() {
        if (null == dbHelper)
            dbHelper = new UserInfoDbHelper(MyApplication.getAppContext());
        return dbHelper;
    }

    /**
     * 获取用户信息
     *
     * @return 用户信息
     */
    public UserInfo getUserInfo() {
        UserInfo userInfo = null;
        SQLiteDatabase db = getDbHelper().getReadableDatabase();

        Cursor cursor;
        cursor = db.query("userinfo", null, null, null, null, null, null);
        // Only the first row is read; an empty table leaves userInfo null, and callers must handle
        // that.
        if (cursor.moveToNext()) {
            userInfo = new UserInfo();
            userInfo.setUuid(getStringColumn(cursor, "uuid"));
            // The device id is kept in the column named "otherId", matching the key used in
            // saveUserInfo.
            userInfo.setDeviceId(getStringColumn(cursor, "otherId"));
            userInfo.setWeiXinOpenID(getStringColumn(cursor, "weiXinOpenID"));
            userInfo.setName(getStringColumn(cursor, "name"));
            userInfo.setSex(getIntColumn(cursor, "sex"));
            userInfo.setIntroduce(getStringColumn(cursor, "introduce"));
            userInfo.setProvinceCode(getStringColumn(cursor, "provinceCode"));
            userInfo.setCityCode(getStringColumn(cursor, "cityCode"));
            userInfo.setExp(getIntColumn(cursor, "exp"));
            userInfo.setNeedExp(getIntColumn(cursor, "needExp"));
            userInfo.setGold(getIntColumn(cursor, "gold"));

            userInfo.setLevel(getIntColumn(cursor, "level"));
            userInfo.setOtherInfos(getStringColumn(cursor, "otherInfos"));
            userInfo.setGameInfos(getStringColumn(cursor, "gameInfos"));
            userInfo.setUpdateKey(getStringColumn(cursor, "updateKey"));
            userInfo.setHeadImgUrl(getStringColumn(cursor, "headImgUrl"));
            userInfo.setMuteEndDate(getLongColumn(cursor, "muteEndDate"));
            // Reading the admin column is guarded so a failure leaves the user as non-admin and is
            // reported, while the rest of the profile is still returned.
            try {
                userInfo.setAdmin(getIntColumn(cursor, "admin") == 1);
            } catch (Exception e) {
                e.printStackTrace();
                userInfo.setAdmin(false);
                CrashUtil.reportException("UserInfoDAO", CrashUtil.getStackTraceString(e));
            }
        }
        cursor.close();
        LogUtil.debug(TAG + " getUserInfo info=" + userInfo);
        return userInfo;
    }

    /**
     * A missing column gives index -1, which makes the read fail on the cursor.
     */
    private static String getStringColumn(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndex(columnName));
    }

    private static int getIntColumn(Cursor cursor, String columnName) {
        return cursor.getInt(cursor.getColumnIndex(columnName));
    }

    private static long getLongColumn(Cursor cursor, String columnName) {
        return cursor.getLong(cursor.getColumnIndex(columnName));
    }

    /**
     * 更新用户信息
     *
     * @param userInfo 要更新的信息
     * @return 更新成功与否
     */
    public boolean saveUserInfo(UserInfo userInfo) {
        boolean flag = false;
        // A null profile is refused before the database is opened.
        if (userInfo == null)
            return false;
        SQLiteDatabase db = getDbHelper().getWritableDatabase();
        if (db != null) {
            ContentValues values = new ContentValues();
            values.put("uuid", userInfo.getUuid());
            values.put("otherId", userInfo.getDeviceId());
            values.put("weiXinOpenID", userInfo.getWeiXinOpenID());
            values.put("name", userInfo.getName());
            values.put("sex", userInfo.getSex());
            values.put("introduce", userInfo.getIntroduce());
            values.put("provinceCode", userInfo.getProvinceCode());
            values.put("cityCode", userInfo.getCityCode());
            values.put("exp", userInfo.getExp());
            values.put("needExp", userInfo.getNeedExp());
            values.put("level", userInfo.getLevel());
            values.put("gold", userInfo.getGold());
            values.put("otherInfos", userInfo.getOtherInfos());
            values.put("gameInfos", userInfo.getGameInfos());
            values.put("updateKey", userInfo.getUpdateKey());
            values.put("headImgUrl", userInfo.getHeadImgUrl());
            values.put("muteEndDate", userInfo.getMuteEndDate());
            values.put("admin", userInfo.isAdmin()?1:0);
            // With no where clause this overwrites every row, so the table stays a single profile
            // rather than gaining one row per save.
            int result = db.update("userinfo", values, null, null);
            if (result > 0)
                flag = true;
            if (!flag) {
                // Runs only when no row was updated, i.e. the table was empty; "uuid" is the
                // null-column hack for an otherwise empty insert, and -1 means failure.
                long flag1 = db.insert("userinfo", "uuid", values);
                if (flag1 > 0)
                    flag = true;
            }
        }
        // The log line calls getUserInfo, so each save also re-reads the profile from the
        // database.
        LogUtil.debug(TAG + " updateUserInfo=" + flag + "  " + getUserInfo());
        return flag;
    }

    /**
     * 删除用户信息
     */
    public void clearUserInfo() {
        SQLiteDatabase db = getDbHelper().getWritableDatabase();
        // Removes every row, after which getUserInfo returns null until the next save.
        db.execSQL("delete from userinfo");
    }

    public void close() {
        // Shuts the helper from the constructor; later calls reopen the database through the same
        // helper.
        dbHelper.close();
    }

}
