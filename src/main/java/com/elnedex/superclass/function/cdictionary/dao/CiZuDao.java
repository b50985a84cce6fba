/*
 * Reads one phrase row from the cizu table by its exact text into a ZcCiZu, filling only the
 * fields whose bit is set in optatorFlag. The four text columns py, pinyin, tongyici and fanyici
 * go through stripEnds before they are stored.
 */
package com.elnedex.superclass.function.cdictionary.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.elnedex.superclass.function.cdictionary.model.db.ZcCiZu;

/**
 * 查询数据库中的词组表结构
 */

public class CiZuDao
{
    /**
     * Returns a new, unfilled ZcCiZu when ci matches no row, never null. The bits are 1 id, 2 ci,
     * 4 type, 8 cipin, 0x10 py, 0x20 pinyin, 0x40 tongyici and 0x80 fanyici; for example, 0x30
     * reads only the two pinyin columns.
     */
    public static ZcCiZu findCiZu(SQLiteDatabase db, String ci, long optatorFlag)
    {
        ZcCiZu ciZu = new ZcCiZu();

        Cursor cursor = db.query("cizu", ZcCiZu.generateSearchKeyList(optatorFlag).toArray(new String[0]),
                "ci = ?", new String[]{ci}, null, null, null);
        //将查询到的数据给实体类
        if (cursor.moveToNext()) {
            if ((optatorFlag & 1L) != 0) {
                ciZu.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            }

            if ((optatorFlag & 2L) != 0) {
                ciZu.setCi(cursor.getString(cursor.getColumnIndex("ci")));
            }

            if ((optatorFlag & 4L) != 0) {
                ciZu.setType(cursor.getInt(cursor.getColumnIndex("type")));
            }

            if ((optatorFlag & 8L) != 0) {
                ciZu.setCipin(cursor.getInt(cursor.getColumnIndex("cipin")));
            }

            if ((optatorFlag & 0x10L) != 0) {
                ciZu.setPy(stripEnds(cursor.getString(cursor.getColumnIndex("py"))));
            }

            if ((optatorFlag & 0x20L) != 0) {
                ciZu.setPinyin(stripEnds(cursor.getString(cursor.getColumnIndex("pinyin"))));
            }

            if ((optatorFlag & 0x40L) != 0) {
                ciZu.setTongyici(stripEnds(cursor.getString(cursor.getColumnIndex("tongyici"))));
            }

            if ((optatorFlag & 0x80L) != 0) {
                ciZu.setFanyici(stripEnds(cursor.getString(cursor.getColumnIndex("fanyici"))));
            }
        }
        //不再使用游标时要关闭
        cursor.close();
        return ciZu;
    }

    // 去掉首尾各一个字符，长度不超过2时返回空串
    private static String stripEnds(String text) {
        // For example, "xABy" gives "AB" and "xAy" gives "A", while "xy", "" and null all give "",
        // so the setters never receive null from here.
        if (!TextUtils.isEmpty(text) && text.length() > 2) {
            return text.substring(1, text.length() - 1);
        } else {
            return "";
        }
    }
}
