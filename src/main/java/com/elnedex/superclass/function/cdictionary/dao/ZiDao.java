/*
 * Reads single-character records from the "zi" table. getZi fills a ZcZi field by field according
 * to the searchKey bit mask, which also selects the queried columns through
 * ZcZi.generateSearchKeyList. It trims the first and last characters off fzi, py and pinyin with
 * stripEnds. getZiStrokeCounts maps a batch of characters to row ids with DisplayUtil.getZiId and
 * returns each one's zongbihua value.
 */
package com.elnedex.superclass.function.cdictionary.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.elnedex.superclass.function.cdictionary.model.db.ZcZi;
import com.elnedex.superclass.function.cdictionary.pinyin.DisplayUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZiDao {
    public static ZcZi getZi(SQLiteDatabase db, int ziId, long searchKey) {
        ZcZi zi = null;
        List<String> columns = ZcZi.generateSearchKeyList(searchKey);
        Cursor cursor = db.query("zi", columns.toArray(new String[0]), "_id = ?", new String[] {String.valueOf(ziId)},
                null, null, null);
        
        if (cursor.moveToNext()) {
            zi = new ZcZi();

            // Each bit of searchKey gates one column, from bit 0 for _id up to bit 15 for
            // chaizibishun. For example, searchKey 4097 (bits 0 and 12) fills only id and
            // zongbihua.
            if ((searchKey & 1L) != 0L) {
                zi.id = cursor.getInt(cursor.getColumnIndex("_id"));
            }
            
            if ((searchKey & 2L) != 0L) {
                zi.zi = cursor.getString(cursor.getColumnIndex("zi"));
            }

            if ((searchKey & (1L << 2)) != 0L) {
                // fzi, py and pinyin pass through stripEnds, so a stored value of two characters
                // or fewer becomes an empty string.
                zi.fzi = stripEnds(cursor.getString(cursor.getColumnIndex("fzi")));
            }
            
            if ((searchKey & (1L << 3)) != 0L) {
                zi.py = stripEnds(cursor.getString(cursor.getColumnIndex("py")));
            }
            
            if ((searchKey & (1L << 4)) != 0L) {
                zi.zipin = cursor.getInt(cursor.getColumnIndex("zipin"));
            }
            
            if ((searchKey & (1L << 5)) != 0L) {
                zi.pinyin = stripEnds(cursor.getString(cursor.getColumnIndex("pinyin")));
            }
            
            if ((searchKey & (1L << 6)) != 0L) {
                zi.wubi = cursor.getString(cursor.getColumnIndex("wubi"));
            }
            
            if ((searchKey & (1L << 7)) != 0L) {
                zi.cangjie = cursor.getString(cursor.getColumnIndex("cangjie"));
            }
            
            if ((searchKey & (1L << 8)) != 0L) {
                zi.zhengma = cursor.getString(cursor.getColumnIndex("zhengma"));
            }
            
            if ((searchKey & (1L << 9)) != 0L) {
                zi.sijiao = cursor.getString(cursor.getColumnIndex("sijiao"));
            }
            
            if ((searchKey & (1L << 10)) != 0L) {
                zi.bushou = cursor.getString(cursor.getColumnIndex("bushou"));
            }
            
            if ((searchKey & (1L << 11)) != 0L) {
                zi.jiegou = cursor.getInt(cursor.getColumnIndex("jiegou"));
            }
            
            if ((searchKey & (1L << 12)) != 0L) {
                zi.zongbihua = cursor.getInt(cursor.getColumnIndex("zongbihua"));
            }
            
            if ((searchKey & (1L << 13)) != 0L) {
                zi.buwaibihua = cursor.getInt(cursor.getColumnIndex("buwaibihua"));
            }
            
            if ((searchKey & (1L << 14)) != 0L) {
                zi.bishunbianhao = cursor.getString(cursor.getColumnIndex("bishunbianhao"));
            }
            
            if ((searchKey & (1L << 15)) != 0L) {
                zi.chaizibishun = cursor.getString(cursor.getColumnIndex("chaizibishun"));
            }
        }
        cursor.close();

        // When no row matches, the result is an empty ZcZi, never null.
        if (zi == null) {
            return new ZcZi();
        }
        return zi;
    }
    
    public static Map<String, Integer> getZiStrokeCounts(SQLiteDatabase db, List<String> zis){
        Map<String, Integer> result = new HashMap<String, Integer>();
        
        // Each character string is turned into its row id by DisplayUtil.getZiId and bound as one
        // argument of the IN list.
        int size = zis.size();
        String[] args = new String[size];
        for (int i = 0; i < size; i++) {
            args[i] = String.valueOf(DisplayUtil.getZiId(zis.get(i)));
        }
        
        // Only zi and zongbihua are fetched. The ORDER BY clause does not shape the result,
        // because rows are collected into a HashMap.
        Cursor cursor = db.query("zi", new String[] {"zi", "zongbihua"}, "_id in ("
                + DisplayUtil.buildPlaceholders(size) + ")", args, null, null, "zipin desc, zongbihua asc");
        while (cursor.moveToNext()) {
            String zi = cursor.getString(cursor.getColumnIndex("zi"));
            int strokeCount = cursor.getInt(cursor.getColumnIndex("zongbihua"));
            
            // The key is the zi text stored in the row, not the caller's string. Characters with
            // no row are missing from the map, and a zi returned twice keeps the later row's
            // count.
            result.put(zi, strokeCount);
        }
        cursor.close();
        
        return result;
    }
    
    // Drops the first and last character of the stored value
    private static String stripEnds(String str) {
        String result = str;
        
        // Null, empty, and one- or two-character values all give "". For "[ma]" the result is
        // "ma"; the end characters are dropped without checking what they are.
        if (TextUtils.isEmpty(str) || str.length() <= 2) {
            result = "";
        } else {
            result = str.substring(1, str.length()-1);
        }
        
        return result;
    }
}
