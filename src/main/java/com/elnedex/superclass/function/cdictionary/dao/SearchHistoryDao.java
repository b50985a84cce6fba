/*
 * Keeps a search history in which each pair of search string and search type appears once. Adding
 * a pair first deletes any older copy, then inserts it with the current time. Because the listing
 * sorts by that time descending, a repeated search moves to the top.
 */
package com.elnedex.superclass.function.cdictionary.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnedex.superclass.function.cdictionary.model.db.ZcSearchHistory;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDao {
	
	public static List<ZcSearchHistory> getSearchHistory(SQLiteDatabase db) {
		List<ZcSearchHistory> list = new ArrayList<ZcSearchHistory>();
		// Only the string and type are fetched; search_time is used for ordering and is not copied
		// into the results.
		Cursor c = db.query("search_history",
				new String[] { "search_string",
						"search_type" }, null, null, null,
				null, "search_time desc");
		while (c.moveToNext()) {
			ZcSearchHistory searchHistory = new ZcSearchHistory();
			searchHistory.setSearchString(c.getString(c
					.getColumnIndex("search_string")));
			searchHistory
					.setSearchType(c.getInt(c
							.getColumnIndex("search_type")));
			list.add(searchHistory);
		}
		c.close();
		return list;
	}

	public static boolean addSearchHistory(SQLiteDatabase db, String searchWord, int searchType) {
		// Deleting first keeps each pair unique; for example, searching the same word with type 1
		// twice leaves one row carrying the later time.
		deleteSearchHistory(db, searchWord, searchType);
		ContentValues cv = new ContentValues();
		cv.put("search_string", searchWord);
		cv.put("search_type", searchType);
		// The time is stored in epoch milliseconds, so the descending sort in getSearchHistory
		// means most recent first.
		cv.put("search_time", System.currentTimeMillis());
		// insert returns -1 on failure, so the result is true only when a row id was produced.
		return db.insert("search_history", null, cv) > 0;
	}
	
	/**
	 * The string and type must both match; addSearchHistory ignores the returned flag.
	 */
	private static boolean deleteSearchHistory(SQLiteDatabase db, String searchWord, int searchType) {
		return db.delete("search_history", "search_string = ? and search_type = ?", 
				new String[] { searchWord, String.valueOf(searchType) }) > 0;
	}
	
	/**
	 * Returns false when the table was already empty, because no rows were deleted.
	 */
	public static boolean clearSearchHistory(SQLiteDatabase db) {
		return db.delete("search_history", null, null) > 0;
	}
}
