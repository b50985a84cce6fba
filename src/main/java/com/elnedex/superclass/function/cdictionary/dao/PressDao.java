/*
 * Reads rows of the press table into ZcPress objects, either one row by _id or all rows sharing a
 * summary_id. Both paths map columns through readPress, and neither returns null.
 */
package com.elnedex.superclass.function.cdictionary.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnedex.superclass.function.cdictionary.model.db.ZcPress;

import java.util.ArrayList;
import java.util.List;

public class PressDao {
	
	public static ZcPress getPress(SQLiteDatabase db, int id) {
		ZcPress press = null;
		// Only the first row for the id is used; a miss yields a default ZcPress instead of null.
		Cursor c = db.query("press", null, "_id = ?",
				new String[] { String.valueOf(id) }, null, null, null);
		if (c.moveToNext()) {
			press = readPress(c);
		}
		c.close();
		return press != null ? press : new ZcPress();
	}
	
	public static List<ZcPress> getPressesBySummaryId(SQLiteDatabase db, int summaryId) {
		List<ZcPress> list = new ArrayList<ZcPress>();
		// Collects every press whose summary_id matches, in the order the query returns them; no
		// match gives an empty list.
		Cursor c = db.query("press", null, "summary_id = ?",
				new String[] { String.valueOf(summaryId) }, null, null, null);
		while (c.moveToNext()) {
			ZcPress press = readPress(c);
			list.add(press);
		}
		c.close();
		return list;
	}

	/**
	 * Holds the column-to-setter mapping for both lookups, so a schema change needs editing only
	 * here.
	 */
	private static ZcPress readPress(Cursor c) {
		ZcPress press = new ZcPress();
		press.setId(c.getInt(c.getColumnIndex("_id")));
		press.setName(c.getString(c.getColumnIndex("name")));
		press.setDescription(c.getString(c.getColumnIndex("description")));
		press.setSummaryId(c.getInt(c.getColumnIndex("summary_id")));
		return press;
	}
}
