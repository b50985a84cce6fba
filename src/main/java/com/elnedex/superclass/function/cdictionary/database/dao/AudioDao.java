package com.elnedex.superclass.function.cdictionary.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnedex.superclass.function.cdictionary.model.db.ZcAudio;

/**
 * Reads the recordings of a text from a book pack's audio table.
 */
public class AudioDao {

    /**
     * Every clip stored for the text, in row order; an empty list when it has none.
     */
    public static ZcAudio getAudio(SQLiteDatabase db, int kewenId) {
        ZcAudio audio = new ZcAudio();
        Cursor cursor = db.query(ZcAudio.TABLE, new String[]{ZcAudio.KEY_AUDIO}, ZcAudio.KEY_KEWENID + " = ?",
                new String[]{String.valueOf(kewenId)}, null, null, ZcAudio.KEY_ID + " asc");
        while (cursor.moveToNext()) {
            audio.audioList.add(cursor.getBlob(cursor.getColumnIndex(ZcAudio.KEY_AUDIO)));
        }
        cursor.close();
        return audio;
    }
}
