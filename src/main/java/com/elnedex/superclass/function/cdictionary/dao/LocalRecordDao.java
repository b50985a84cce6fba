/*
 * Reads, inserts and deletes rows of the local_record table and maps each row to a
 * ZcLocalRecordInfo. All methods are static and keep no state of their own. The caller passes in
 * the SQLiteDatabase and owns its lifetime. An insert is checked against the record file on disk
 * before anything is written, and a delete is keyed on the kewen id together with the record time.
 */
package com.elnedex.superclass.function.cdictionary.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.elnedex.superclass.function.cdictionary.model.db.ZcLocalRecordInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalRecordDao {
	
	public static List<ZcLocalRecordInfo> getAllLocalRecords(
			SQLiteDatabase db) {
		List<ZcLocalRecordInfo> list = new ArrayList<ZcLocalRecordInfo>();
		// Passing null for the columns selects every column. Rows come back ordered by record_time
		// descending as SQLite compares the stored values, and an empty table gives an empty list.
		Cursor c = db.query("local_record", null, null, null, null,
				null, "record_time desc");
		while (c.moveToNext()) {
			ZcLocalRecordInfo info = new ZcLocalRecordInfo();
			info.mId = c.getInt(c.getColumnIndex(BaseColumns._ID));
			info.mBookId = c.getInt(c.getColumnIndex("book_id"));
			info.mKewenId = c.getInt(c.getColumnIndex("kewen_id"));
			info.rename = c.getString(c.getColumnIndex("rename"));
			info.localFile = c.getString(c.getColumnIndex("local_file"));
			info.recordDuration = c.getInt(c.getColumnIndex("record_duration"));
			info.recordTime = c.getString(c.getColumnIndex("record_time"));
			info.serverVid = c.getString(c.getColumnIndex("vid_value"));
			info.serverSha = c.getString(c.getColumnIndex("sha_value"));
			list.add(info);
		}
		c.close();
		return list;
	}

	public static int insertLocalRecord(SQLiteDatabase db, ZcLocalRecordInfo info) {
		// Input is refused, returning 0 without touching the database, when info is null, mKewenId
		// is 0 or negative, localFile is empty, or no file exists at that path; for example
		// mKewenId 0 returns 0 even if the file exists.
		if (info == null || info.mKewenId <= 0 || TextUtils.isEmpty(info.localFile)
				|| !new File(info.localFile).exists()) {
			return 0;
		}
		
		ContentValues cv = new ContentValues();
		cv.put("book_id", info.mBookId);
		cv.put("kewen_id", info.mKewenId);
		cv.put("rename", info.rename);
		cv.put("local_file", info.localFile);
		cv.put("record_duration", info.recordDuration);
		cv.put("record_time", info.recordTime);
		cv.put("vid_value", info.serverVid);
		cv.put("sha_value", info.serverSha);
		// insert returns the new row id or -1 on failure, so callers see 0 for refused input and
		// -1 for a failed write.
		return (int) db.insert("local_record", null, cv);
	}
	
	public static boolean deleteLocalRecord(SQLiteDatabase db, int kewenId, String recordTime) {
		// Only rows matching both kewen_id and record_time are removed; true means at least one
		// row went.
		return db.delete("local_record", "kewen_id = ? and record_time = ?",
				new String[] { String.valueOf(kewenId), recordTime }) > 0;
	}
}
