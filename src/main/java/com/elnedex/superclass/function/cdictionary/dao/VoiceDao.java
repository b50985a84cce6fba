/*
 * Looks up pronunciation audio in the "voice" table by exact pinyin match. It either returns the
 * first matching row as a ZcVoice or only reports whether any row exists.
 */
package com.elnedex.superclass.function.cdictionary.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnedex.superclass.function.cdictionary.model.db.ZcVoice;

public class VoiceDao {
    public static ZcVoice getVoiceByPinyin(SQLiteDatabase db, String pinyin){
        // With no match, the caller gets this bare new instance, so absence cannot be detected by
        // checking for null.
        ZcVoice result = new ZcVoice();
        
        Cursor cursor = db.query("voice", null, "pinyin = ?", new String[] {pinyin},
                null, null, null);
        if (cursor.moveToNext()) {
            result.id = cursor.getInt(cursor.getColumnIndex("_id"));
            result.pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
            result.data = cursor.getBlob(cursor.getColumnIndex("data"));
        }
        cursor.close();
        
        return result;
    }
    
    public static boolean hasVoice(SQLiteDatabase db, String pinyin){
        boolean has = false;
        Cursor cursor = db.query("voice", null, "pinyin = ?", new String[] {pinyin},
                null, null, null);
        // Presence is judged from the cursor's row count, so one match or several duplicates both
        // give true.
        int count = cursor.getCount();
        cursor.close();
        
        if (count > 0)
            has = true;
        
        return has;
    }
}
