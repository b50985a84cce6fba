/*
 * Does the same lookup as StyleCiZuDao against style_zi: the css column for one id, or "" when the
 * id is absent.
 */
package com.elnedex.superclass.function.cdictionary.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 查询数据库中样式表结构
 */

public class StyleZiDao {

    private static final String TABLE_NAME = "style_zi";

    public static String getCss(SQLiteDatabase db, int id) {
        Cursor cursor = db.query(TABLE_NAME, new String[]{"css"}, "_id = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        String css = "";
        if (cursor.moveToNext()) {
            // Only the first matching row is read, and a NULL css value yields null instead of "".
            css = cursor.getString(cursor.getColumnIndex("css"));
        }

        cursor.close();
        return css;
    }
}
