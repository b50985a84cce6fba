/*
 * Handles SQLite corruption reports by only logging the database file path at debug level; it does
 * nothing to the file.
 */
package com.elnedex.superclass.function.cdictionary.database;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.brinotia.base.util.LogUtil;

public class DbErrorLogger implements DatabaseErrorHandler {
	private static final String TAG = "b";
	@Override
	public void onCorruption(SQLiteDatabase dbObj) {
		LogUtil.debug(TAG, "onCorruption path = " + dbObj.getPath());
	}
}
