/*
 * Reads explanation rows for a lesson from the explains table, sorted by vsort: either all rows,
 * or only the nodeType 2 children of one pid. Both queries build their projection from
 * ZcExplains.generateSearchKeyList and fill each row through readExplains with the same
 * optatorFlag, so one flag selects both the columns and the fields. Non-empty content goes through
 * StringDecoder.xorDecode.
 */
package com.elnedex.superclass.function.cdictionary.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.elnedex.superclass.function.cdictionary.model.db.ZcExplains;
import com.elnedex.superclass.function.cdictionary.pinyin.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询数据库中解释表结构
 */

public class ExplainsDao
{
    /**
     * Returns an empty list, never null, when the lesson has no rows.
     */
    public static List<ZcExplains> findByKewenId(SQLiteDatabase db, int kewen_id, long optatorFlag)
    {
        //定义个数组列表，来接受解释表的数据
        List<ZcExplains> explains = new ArrayList<>();
        ZcExplains zcExplains = null;
        //使用游标从结果集中取值
        Cursor cursor = db.query("explains", ZcExplains.generateSearchKeyList(optatorFlag).toArray(new String[0]),
                "kewenId = ?", new String[]{String.valueOf(kewen_id)}, null, null, "vsort asc");
        // 逐行读取为实体类并加入列表
        while (cursor.moveToNext()) {
            zcExplains = readExplains(cursor, optatorFlag);
            explains.add(zcExplains);
        }
        //不再使用游标时要关闭
        cursor.close();
        return explains;
    }

    /**
     * The nodeType filter is fixed at 2 and bound as the string "2". Results come in vsort order,
     * and the list is empty when the pid has no such children.
     */
    public static List<ZcExplains> findByKewenIdAndPid(SQLiteDatabase db, int kewen_id, int pid, long optatorFlag)
    {
        List<ZcExplains> explains = new ArrayList<>();
        //使用游标从结果集中取值
        Cursor cursor = db.query("explains", ZcExplains.generateSearchKeyList(optatorFlag).toArray(new String[0]),
                "kewenId = ? and pid = ? and nodeType = ?", new String[]{String.valueOf(kewen_id), String.valueOf(pid), String.valueOf(2)},
                null, null, "vsort asc");
        // 逐行读取为实体类并加入列表
        while (cursor.moveToNext()) {
            ZcExplains zcExplains = readExplains(cursor, optatorFlag);
            explains.add(zcExplains);
        }
        //不再使用游标时要关闭
        cursor.close();
        return explains;
    }

    /**
     * The bits are 1 id, 2 kewenId, 4 title, 8 content, 0x10 ctype, 0x20 nodeType, and 0x40 for
     * vsort together with pid. For example, 0x4C fills title, content, vsort and pid; fields with
     * a clear bit keep the value new ZcExplains() gives them.
     */
    private static ZcExplains readExplains(Cursor cursor, long optatorFlag) {
        ZcExplains explains = new ZcExplains();

        if ((optatorFlag & 1L) != 0) {
            explains.id = cursor.getInt(cursor.getColumnIndex("_id"));
        }

        if ((optatorFlag & 2L) != 0) {
            explains.kewenId = cursor.getInt(cursor.getColumnIndex("kewenId"));
        }

        if ((optatorFlag & 4L) != 0) {
            explains.title = cursor.getString(cursor.getColumnIndex("title"));
        }

        //解释内容需要解码
        if ((optatorFlag & 8L) != 0) {
            String content = cursor.getString(cursor.getColumnIndex("content"));
            // Empty or NULL content becomes "" without calling the decoder.
            explains.content = TextUtils.isEmpty(content) ? "" : StringDecoder.xorDecode(content);
        }

        if ((optatorFlag & 0x10L) != 0) {
            explains.ctype = cursor.getInt(cursor.getColumnIndex("ctype"));
        }

        if ((optatorFlag & 0x20L) != 0) {
            explains.nodeType = cursor.getInt(cursor.getColumnIndex("nodeType"));
        }

        if ((optatorFlag & 0x40L) != 0) {
            // Both columns hang on one bit, so the projection for 0x40 needs both vsort and pid,
            // because reading a column the cursor lacks fails.
            explains.vsort = cursor.getInt(cursor.getColumnIndex("vsort"));
            explains.pid = cursor.getInt(cursor.getColumnIndex("pid"));
        }


        return explains;
    }
}
