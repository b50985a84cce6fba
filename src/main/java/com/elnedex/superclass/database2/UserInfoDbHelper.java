/*
 * Stores user profile records in one userinfo table inside user_info.db3. A fresh install at
 * version 6 gets the full table, updateKey included, from onCreate. An older file goes through
 * onUpgrade, which calls hasColumn to see whether updateKey is already there and adds it only when
 * it is missing. Because of that check, the step works against any earlier schema without a
 * duplicate-column error.
 */
package com.elnedex.superclass.database2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.brinotia.base.util.LogUtil;

/**
 * 用户信息表
 */
public class UserInfoDbHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "user_info.db3";
    /**
     * Files already at 6 skip onUpgrade. A lower stored version triggers it once on the next open,
     * and the helper then stores 6.
     */
    private static final int DATABASE_VERSION = 6;

    private static final String TAG = "e";

    public static final String TABLE_NAME = "userinfo";

    /**
     * Integer values for yes and no, since SQLite has no boolean type; flag-like columns such as
     * admin are declared INTEGER.
     */
    public static final int FLAG_TRUE =1;
    public static final int FLAG_FALSE =0;

    public static final String COLUMN_UUID = "uuid";                       //用户id
    public static final String COLUMN_OTHER_ID = "otherId";
    public static final String COLUMN_WEIXIN_OPEN_ID = "weiXinOpenID";                 //微信OpenID
    public static final String COLUMN_NAME = "name";                             //用户姓名
    public static final String COLUMN_SEX = "sex";                              //用户性别
    public static final String COLUMN_INTRODUCE = "introduce";                    //用户介绍
    public static final String COLUMN_PROVINCE_CODE = "provinceCode";              //省编号
    public static final String COLUMN_CITY_CODE = "cityCode";                     //市编号
    public static final String COLUMN_EXP = "exp";                              //经验
    public static final String COLUMN_NEED_EXP = "needExp";                        //需要经验
    public static final String COLUMN_GOLD = "gold";                             //用户金币
    public static final String COLUMN_LEVEL = "level";                            //用户等级
    public static final String COLUMN_HEAD_IMG_URL = "headImgUrl";                   //头像网址
    public static final String COLUMN_OTHER_INFOS = "otherInfos";                    //其他信息
    public static final String COLUMN_GAME_INFOS = "gameInfos";                     //游戏信息
    public static final String COLUMN_UPDATE_KEY="updateKey";

    public static final String COLUMN_MUTE_END_DATE = "muteEndDate";  //禁言截至日期

    public static final String COLUMN_ADMIN = "admin";                       //是否是管理员

    /**
     * No column is a primary key or UNIQUE, so nothing in the schema stops two rows from sharing a
     * uuid. sex, exp, needExp, gold, level, muteEndDate and admin are INTEGER; all other columns
     * are TEXT.
     */
    private static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " (" + COLUMN_UUID + " TEXT" + ", " + COLUMN_OTHER_ID + " TEXT"
            + ", " + COLUMN_WEIXIN_OPEN_ID + " TEXT" + ", " + COLUMN_NAME
            + " TEXT" + ", " + COLUMN_SEX + " INTEGER" + ", " + COLUMN_INTRODUCE
            + " TEXT" + ", " + COLUMN_PROVINCE_CODE + " TEXT" + ", "
            + COLUMN_CITY_CODE + " TEXT" + ", " + COLUMN_EXP + " INTEGER" + ", "
            + COLUMN_NEED_EXP + " INTEGER" + ", " + COLUMN_GOLD + " INTEGER" + ", "
            + COLUMN_LEVEL + " INTEGER" + ", " + COLUMN_MUTE_END_DATE + " INTEGER" + ", "
            + COLUMN_ADMIN + " INTEGER"
            + ", "
            + COLUMN_OTHER_INFOS
            + " TEXT"
            + ", "
            + COLUMN_GAME_INFOS
            + " TEXT"
            + ", "
            + COLUMN_UPDATE_KEY + " TEXT" 
            + ", "
            + COLUMN_HEAD_IMG_URL
            + " TEXT" + ")";

    public UserInfoDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // With DATABASE_VERSION at 6, every upgrade passes this test. For example, a file
            // stored at version 3 reaches the column check.
            if (newVersion > 1) {
                // ALTER TABLE ADD COLUMN fails if the column already exists. This check lets files
                // that already have updateKey pass through untouched.
                if (!hasColumn(db, TABLE_NAME, COLUMN_UPDATE_KEY)) {
                    // No default is given, so rows already in the table get NULL in the new
                    // column.
                    String sql = "alter table " + TABLE_NAME + " add column " + COLUMN_UPDATE_KEY + " TEXT ";
                    db.execSQL(sql);
                    LogUtil.debug(TAG, "onUpgrade add column COL_updateKey success");
                }
            }
        } catch (Exception e) {
            // Any failure, including one from the ALTER, is printed and swallowed. onUpgrade
            // therefore returns normally and the helper still records the new version.
            e.printStackTrace();
        }
    }

    /**
     * 检查表中是否存在指定的列
     */
    private boolean hasColumn(SQLiteDatabase db, String table, String name) {
        Cursor cursor = null;
        try {
            // LIMIT 0 fetches no rows, but the cursor still lists every column name, and
            // getColumnIndex returns -1 for a name that is absent.
            cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
            return cursor != null && (cursor.getColumnIndex(name) != -1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // Reached only when the query threw, for example because the table does not exist, so a
        // missing table is reported the same as a missing column.
        return false;
    }
}
