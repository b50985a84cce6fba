package com.elnedex.superclass.database2;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZsdStateDbHelperTest {

    @Test
    public void createsTheStateTableAndReadsItsRowsBack() {
        ZsdStateDbHelper helper = new ZsdStateDbHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ZsdStateDbHelper.COLUMN_ID, 7);
        values.put(ZsdStateDbHelper.COLUMN_KEMU, "数学");
        values.put(ZsdStateDbHelper.COLUMN_TAB, "t1");
        values.put(ZsdStateDbHelper.COLUMN_STATE, 2);
        db.insert(ZsdStateDbHelper.TABLE_NAME, null, values);

        Cursor cursor = helper.getReadableDatabase().query(ZsdStateDbHelper.TABLE_NAME, null,
                ZsdStateDbHelper.COLUMN_KEMU + " = ?", new String[]{"数学"}, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(7, cursor.getInt(cursor.getColumnIndex(ZsdStateDbHelper.COLUMN_ID)));
        assertEquals("t1", cursor.getString(cursor.getColumnIndex(ZsdStateDbHelper.COLUMN_TAB)));
        assertEquals(2, cursor.getInt(cursor.getColumnIndex(ZsdStateDbHelper.COLUMN_STATE)));
        cursor.close();
        helper.close();
    }
}
