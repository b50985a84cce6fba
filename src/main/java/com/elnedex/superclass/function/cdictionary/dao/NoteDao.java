/*
 * Looks up rows of the note table and maps them to ZcNote, passing stored content through
 * StringDecoder.xorDecode. Both lookups share readNote and never return null; when nothing
 * matches, a fresh ZcNote is returned.
 */
package com.elnedex.superclass.function.cdictionary.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.elnedex.superclass.function.cdictionary.model.db.ZcNote;
import com.elnedex.superclass.function.cdictionary.pinyin.StringDecoder;

public class NoteDao {
	
	public static ZcNote getNoteByKewenId(SQLiteDatabase db, int kewenId) {
		ZcNote note = null;
		Cursor c = db.query("note", null, "kewenId = ?",
				new String[] { String.valueOf(kewenId) }, null, null, null);
		// Only the first matching row is read; any further rows for the same kewenId are ignored.
		if (c.moveToNext()) {
			note = readNote(c);
		}
		c.close();
		// A miss returns an empty ZcNote, so callers must check its fields rather than test for
		// null.
		return note != null ? note : new ZcNote();
	}

	public static ZcNote getNote(SQLiteDatabase db, int id, int kewenId, int ctype) {
		ZcNote note = null;
		// A row matches only when _id, kewenId and ctype all equal the given values.
		Cursor c = db.query("note", null, BaseColumns._ID + " = ? and kewenId = ? and " +
				"ctype = ?", new String[] { String.valueOf(id), String.valueOf(kewenId), String.valueOf(ctype) }, null, null, null);
		if (c.moveToNext()) {
			note = readNote(c);
		}
		c.close();
		return note != null ? note : new ZcNote();
	}

	private static ZcNote readNote(Cursor c) {
		ZcNote note = new ZcNote();
		note.id = c.getInt(c.getColumnIndex(BaseColumns._ID));
		note.kewenId = c.getInt(c.getColumnIndex("kewenId"));
		note.word = c.getString(c.getColumnIndex("word"));
		String content = c.getString(c.getColumnIndex("content"));
		// A null or empty stored content becomes "" and skips decoding, so note.content is never
		// null.
		if (TextUtils.isEmpty(content)) {
			note.content = "";
		} else {
			note.content = StringDecoder.xorDecode(content);
		}
		note.ctype = c.getInt(c.getColumnIndex("ctype"));
		return note;
	}
}
