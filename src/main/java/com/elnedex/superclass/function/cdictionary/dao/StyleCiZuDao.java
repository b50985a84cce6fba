/*
 * Fetches the css text of one style_cizu row by id and returns "" when no row has that id.
 */
package com.elnedex.superclass.function.cdictionary.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 查询数据库中样式表结构
 */

public class StyleCiZuDao
{

    private static final String TABLE_NAME = "style_cizu";

    public static String getCss(SQLiteDatabase db, int id)
    {
        Cursor cursor = db.query(TABLE_NAME, new String[]{"css"}, "_id = ?", new String[] {String.valueOf(id)}, null, null, null);
        String css = "";
        //使用游标从结果集中取值
        if(cursor.moveToNext()) {
            // getString returns null for a NULL css column, so a matched row can yield null
            // instead of the "" default.
            css = cursor.getString(cursor.getColumnIndex("css"));
        }
        //不再使用游标时要关闭
        cursor.close();
        return css;
    }
}
