/*
 * Reads one row of the detail table by word into a ZcDetail and passes the zhujie and wys blobs
 * through StringDecoder.aesDecode. After a match, both strings are non-null. When no row matches,
 * the object comes back as its constructor left it.
 */
package com.elnedex.superclass.function.cdictionary.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnedex.superclass.function.cdictionary.model.db.ZcDetail;
import com.elnedex.superclass.function.cdictionary.pinyin.StringDecoder;

/**
 * 查询数据库中详情表结构
 */

public class DetailDao
{
    public static ZcDetail findDetailByWord(SQLiteDatabase db, String word)
    {
        //创建详情实体类对象
        ZcDetail detail = new ZcDetail();
        //查询详情表中的字段
        Cursor cursor = db.query("detail", null, "word = ?", new String[]{word}, null, null, null);
        //如果查询到对应的数据，就对详情的实体类进行赋值，否则就什么都不做
        if (cursor.moveToNext()) {
            detail.id = cursor.getInt(cursor.getColumnIndex("_id"));
            detail.word = cursor.getString(cursor.getColumnIndex("word"));

            byte[] zhujie = cursor.getBlob(cursor.getColumnIndex("zhujie"));
            //数据至少有16字节时才进行解码
            if (zhujie != null && (zhujie.length / 16 * 16) >= 16) {
                detail.zhujie = StringDecoder.aesDecode(zhujie);
            }

            // This covers both a skipped blob and aesDecode returning null.
            if (detail.zhujie == null) {
                detail.zhujie = "";
            }

            byte[] wys = cursor.getBlob(cursor.getColumnIndex("wys"));
            if (wys != null && (wys.length / 16 * 16) >= 16) {
                // Same length rule and fallback as for zhujie.
                detail.wys = StringDecoder.aesDecode(wys);
            }

            if (detail.wys == null) {
                detail.wys = "";
            }
        }

        //不再使用游标时要关闭
        cursor.close();
        return detail;
    }
}
