package com.elnedex.superclass.function.cdictionary.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnedex.superclass.function.cdictionary.model.db.ZcMovie;

/**
 * Reads the stroke-order movies of the movie pack, one row per character id.
 */
public class MovieDao {

    public static boolean hasMovie(SQLiteDatabase db, int wordId) {
        Cursor cursor = db.query(ZcMovie.TABLE, new String[]{ZcMovie.KEY_ID}, ZcMovie.KEY_ID + " = ?",
                new String[]{String.valueOf(wordId)}, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    /**
     * With no row for the id the result keeps id 0 and no data.
     */
    public static ZcMovie getMovie(SQLiteDatabase db, int wordId) {
        ZcMovie movie = new ZcMovie();
        Cursor cursor = db.query(ZcMovie.TABLE, null, ZcMovie.KEY_ID + " = ?",
                new String[]{String.valueOf(wordId)}, null, null, null);
        if (cursor.moveToNext()) {
            movie.id = cursor.getInt(cursor.getColumnIndex(ZcMovie.KEY_ID));
            movie.data = cursor.getBlob(cursor.getColumnIndex(ZcMovie.KEY_DATA));
        }
        cursor.close();
        return movie;
    }
}
