/*
 * Names the level table, its id and content columns and the file that IdiomSolareDao opens, as a
 * version-1 SQLiteOpenHelper whose create and upgrade steps do nothing.
 */
package com.elnedex.superclass.games.ogidiomgames.idiomsolare.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class IdiomSolareDbHelper extends SQLiteOpenHelper {

    public static final String TABLE_NAME = "tableChainLib";

    public static final String COLUMN_ID = "id";

    /**
     * Holds the encrypted level text that decryptContent turns into JSON.
     */
    public static final String COLUMN_CONTENT = "content";

    public static final String DATABASE_NAME = "table_chain.db3";


    public IdiomSolareDbHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
