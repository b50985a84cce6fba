/*
 * Reads and writes app settings kept as columns of the single setting row whose _id is 1. Each
 * getter queries only its own column and falls back to 0, false or "" when that row is absent.
 * Each setter updates that row alone and reports whether a row changed, so no setter creates the
 * row. Flag columns are written as 1 or 0, and getters treat any positive value as true.
 */
package com.elnedex.superclass.function.cdictionary.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public class SettingDao {

	/**
	 * Returns 0 when row 1 is missing, which callers cannot tell apart from a stored book id of 0.
	 */
	public static int getCurrentBookId(SQLiteDatabase db) {
		int currentBookId = 0;
		Cursor c = db.query("setting",
				new String[] { "current_book_id" }, BaseColumns._ID
						+ " = ?", new String[] { String.valueOf(1) }, null,
				null, null);
		if (c.moveToNext()) {
			currentBookId = c.getInt(c
					.getColumnIndex("current_book_id"));
		}
		c.close();
		return currentBookId;
	}
	
	public static boolean setCurrentBookId(SQLiteDatabase db, int bookId) {
		ContentValues cv = new ContentValues();
		cv.put("current_book_id", bookId);
		// update returns the number of affected rows, so false means row 1 does not exist.
		return db.update("setting", cv, BaseColumns._ID + " = ?",
				new String[] { String.valueOf(1) }) > 0;
	}

	public static boolean getMobileAloud(SQLiteDatabase db) {
		int mobileAloud = 0;
		Cursor c = db.query("setting",
				new String[] { "mobile_aloud" }, BaseColumns._ID
						+ " = ?", new String[] { String.valueOf(1) }, null,
				null, null);
		if (c.moveToNext()) {
			mobileAloud = c
					.getInt(c.getColumnIndex("mobile_aloud"));
		}
		c.close();
		// Any positive value reads as true: 1 gives true, while 0 or a negative value gives false.
		return mobileAloud > 0;
	}
	
	public static boolean setMobileAloud(SQLiteDatabase db, boolean aloud) {
		ContentValues cv = new ContentValues();
		// The flag is written as 1 or 0 to match the greater-than-zero test in the getter.
		cv.put("mobile_aloud", (aloud ? 1 : 0));
		return db.update("setting", cv, BaseColumns._ID + " = ?",
				new String[] { String.valueOf(1) }) > 0;
	}
	
	/**
	 * Follows the same pattern as getMobileAloud, for the kewen_first_prompt column.
	 */
	public static boolean getKewenFirstPrompt(SQLiteDatabase db) {
		int firstPrompt = 0;
		Cursor c = db.query("setting",
				new String[] { "kewen_first_prompt" }, BaseColumns._ID
						+ " = ?", new String[] { String.valueOf(1) }, null,
				null, null);
		if (c.moveToNext()) {
			firstPrompt = c
					.getInt(c.getColumnIndex("kewen_first_prompt"));
		}
		c.close();
		return firstPrompt > 0;
	}
	
	public static boolean setKewenFirstPrompt(SQLiteDatabase db, boolean prompt) {
		ContentValues cv = new ContentValues();
		cv.put("kewen_first_prompt", (prompt ? 1 : 0));
		return db.update("setting", cv, BaseColumns._ID + " = ?",
				new String[] { String.valueOf(1) }) > 0;
	}
	
	/**
	 * A missing row and a stored size of 0 both return 0.
	 */
	public static int getTextSize(SQLiteDatabase db) {
		int textSize = 0;
		Cursor c = db.query("setting",
				new String[] { "text_size" }, BaseColumns._ID
						+ " = ?", new String[] { String.valueOf(1) }, null,
				null, null);
		if (c.moveToNext()) {
			textSize = c
					.getInt(c.getColumnIndex("text_size"));
		}
		c.close();
		return textSize;
	}
	
	/**
	 * The value is stored unchanged, with no range check.
	 */
	public static boolean setTextSize(SQLiteDatabase db, int fontSize) {
		ContentValues cv = new ContentValues();
		cv.put("text_size", fontSize);
		return db.update("setting", cv, BaseColumns._ID + " = ?",
				new String[] { String.valueOf(1) }) > 0;
	}
	
	public static boolean getDetailSliding(SQLiteDatabase db) {
		int detailSliding = 0;
		Cursor c = db.query("setting",
				new String[] { "detail_sliding" }, BaseColumns._ID
						+ " = ?", new String[] { String.valueOf(1) }, null,
				null, null);
		if (c.moveToNext()) {
			detailSliding = c
					.getInt(c.getColumnIndex("detail_sliding"));
		}
		c.close();
		return detailSliding > 0;
	}
	
	public static boolean setDetailSliding(SQLiteDatabase db, boolean sliding) {
		ContentValues cv = new ContentValues();
		cv.put("detail_sliding", (sliding ? 1 : 0));
		return db.update("setting", cv, BaseColumns._ID + " = ?",
				new String[] { String.valueOf(1) }) > 0;
	}

	/**
	 * Writes dictation_first_prompt as 1 or 0 on row 1, like the other flag setters.
	 */
	public static boolean setDictationFirstPrompt(SQLiteDatabase db, boolean prompt) {
		ContentValues cv = new ContentValues();
		cv.put("dictation_first_prompt", (prompt ? 1 : 0));
		return db.update("setting", cv, BaseColumns._ID + " = ?",
				new String[] { String.valueOf(1) }) > 0;
	}

	/**
	 * Reads zhineng_judge from row 1; a missing row gives false.
	 */
	public static boolean getZhinengJudge(SQLiteDatabase db) {
		int judge = 0;
		Cursor c = db.query("setting",
				new String[] { "zhineng_judge" }, BaseColumns._ID + " = ?",
				new String[] { String.valueOf(1) }, null, null, null);
		if (c.moveToNext()) {
			judge = c.getInt(c.getColumnIndex("zhineng_judge"));
		}
		c.close();
		return judge > 0;
	}

	public static boolean setZhinengJudge(SQLiteDatabase db, boolean judge) {
		ContentValues cv = new ContentValues();
		cv.put("zhineng_judge", (judge ? 1 : 0));
		return db.update("setting", cv, BaseColumns._ID + " = ?",
				new String[] { String.valueOf(1) }) > 0;
	}
	
	/**
	 * Reads auto_download from row 1; a positive value means true and a missing row gives false.
	 */
	public static boolean getAutoDownload(SQLiteDatabase db) {
		int autoDownload = 0;
		Cursor c = db.query("setting",
				new String[] { "auto_download" }, BaseColumns._ID
						+ " = ?", new String[] { String.valueOf(1) }, null,
				null, null);
		if (c.moveToNext()) {
			autoDownload = c
					.getInt(c.getColumnIndex("auto_download"));
		}
		c.close();
		return autoDownload > 0;
	}
	
	public static boolean setAutoDownload(SQLiteDatabase db, boolean autoDownload) {
		ContentValues cv = new ContentValues();
		cv.put("auto_download", (autoDownload ? 1 : 0));
		return db.update("setting", cv, BaseColumns._ID + " = ?",
				new String[] { String.valueOf(1) }) > 0;
	}
	
	/**
	 * Returns "" only when row 1 is missing; a NULL stored in the column comes back from getString
	 * as null, so callers may receive null.
	 */
	public static String getSdcardPath(SQLiteDatabase db) {
		String sdcardPath = "";
		Cursor c = db.query("setting",
				new String[] { "sdcard_path" }, BaseColumns._ID
						+ " = ?", new String[] { String.valueOf(1) }, null,
				null, null);
		if (c.moveToNext()) {
			sdcardPath = c
					.getString(c.getColumnIndex("sdcard_path"));
		}
		c.close();
		return sdcardPath;
	}
	
	/**
	 * The path is written as given; passing null stores NULL, which getSdcardPath then returns as
	 * null.
	 */
	public static boolean setSdcardPath(SQLiteDatabase db, String path) {
		ContentValues cv = new ContentValues();
		cv.put("sdcard_path", path);
		return db.update("setting", cv, BaseColumns._ID + " = ?",
				new String[] { String.valueOf(1) }) > 0;
	}
	
	/**
	 * Reads record_first_prompt from row 1 and treats a positive value as true.
	 */
	public static boolean getRecordFirstPrompt(SQLiteDatabase db) {
		int firstPrompt = 0;
		Cursor c = db.query("setting",
				new String[] { "record_first_prompt" }, BaseColumns._ID
						+ " = ?", new String[] { String.valueOf(1) }, null,
				null, null);
		if (c.moveToNext()) {
			firstPrompt = c
					.getInt(c.getColumnIndex("record_first_prompt"));
		}
		c.close();
		return firstPrompt > 0;
	}
	
	/**
	 * Writes record_first_prompt as 1 or 0 on row 1.
	 */
	public static boolean setRecordFirstPrompt(SQLiteDatabase db, boolean prompt) {
		ContentValues cv = new ContentValues();
		cv.put("record_first_prompt", (prompt ? 1 : 0));
		return db.update("setting", cv, BaseColumns._ID + " = ?",
				new String[] { String.valueOf(1) }) > 0;
	}
}
