/*
 * Static helpers that read and write focus session rows in the focus_info table of a database the
 * caller supplies and owns. A session is inserted with only its planned begin and end times; later
 * calls fill in the actual end, duration, state and reason by row id, and fromCursor reads each
 * row back into FocusInfoData.
 */
package com.elnedex.superclass.lockdb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnedex.superclass.function.lockscreen.model.FocusInfoData;

import java.util.ArrayList;
import java.util.List;

/**
 * 专注数据读写接口
 */

public class FocusInfoDao {
    /** 插入一条专注数据*/
    public static long insertFocusInfo(SQLiteDatabase database, FocusInfoData focusInfoData){
        // Fields other than the planned times start zeroed or empty, and can_stop is written as 0
        // here; no update in this class changes it, so sessions read back report canStop false.
        ContentValues insertValues = new ContentValues();
        insertValues.put("begin_time", focusInfoData.getBeginTime());
        insertValues.put("end_time", focusInfoData.getEndTime());
        insertValues.put("real_end_time", 0);
        insertValues.put("continued_time", 0);
        insertValues.put("can_stop", 0);
        insertValues.put("state", 0);
        insertValues.put("reason", "");

        // Returns the new row id, or -1 if the insert fails.
        return database.insert("focus_info", null, insertValues);
    }

    /** 查找最新的一条记录*/
    public static FocusInfoData queryLatest(SQLiteDatabase database){
        FocusInfoData focusInfoData = null;
        // Ordering by id descending with a limit of 1 picks the most recently inserted row;
        // returns null on an empty table.
        Cursor cursor = database.query("focus_info", null, null, null, null, null,
                "id desc", "1");
        if(cursor.moveToNext()){
            focusInfoData = fromCursor(cursor);
        }
        cursor.close();

        return focusInfoData;
    }

    /** 倒序查找指定条数的数据*/
    public static List<FocusInfoData> queryRecent(SQLiteDatabase database, int num){
        List<FocusInfoData> focusInfoDataList = new ArrayList<>();

        // num becomes the SQL LIMIT; for example num 7 yields up to seven sessions, newest first.
        Cursor cursor = database.query("focus_info", null, null, null, null, null,
                "id desc", String.valueOf(num));
        while (cursor.moveToNext()){
            focusInfoDataList.add(fromCursor(cursor));
        }
        cursor.close();

        return focusInfoDataList;
    }

    /** 更新专注的结束状态信息*/
    public static boolean updateEndState(SQLiteDatabase database, FocusInfoData focusInfoData){
        // Matches on id, so focusInfoData needs the id of an existing row, such as one from
        // queryLatest or queryRecent; returns true only if a row was changed.
        ContentValues values = new ContentValues();
        values.put("real_end_time", focusInfoData.getRealEndTime());
        values.put("continued_time", focusInfoData.getContinuedTime());
        values.put("state", focusInfoData.getState());
        values.put("reason", focusInfoData.getReason());
        long row = database.update("focus_info", values,
                "id = ?", new String[]{String.valueOf(focusInfoData.getId())});
        return row>0;
    }

    /**
     * Writes only continued_time by id, leaving end time, state and reason untouched.
     */
    public static boolean updateContinuedTime(SQLiteDatabase database, FocusInfoData focusInfoData){
        ContentValues values = new ContentValues();
        values.put("continued_time", focusInfoData.getContinuedTime());
        long row = database.update("focus_info", values,
                "id = ?", new String[]{String.valueOf(focusInfoData.getId())});
        return row>0;
    }

    private static FocusInfoData fromCursor(Cursor cursor){
        FocusInfoData focusInfoData = new FocusInfoData();
        focusInfoData.setId(cursor.getInt(cursor.getColumnIndex("id")));
        focusInfoData.setBeginTime(cursor.getLong(cursor.getColumnIndex("begin_time")));
        focusInfoData.setEndTime(cursor.getLong(cursor.getColumnIndex("end_time")));
        focusInfoData.setRealEndTime(cursor.getLong(cursor.getColumnIndex("real_end_time")));
        focusInfoData.setContinuedTime(cursor.getLong(cursor.getColumnIndex("continued_time")));
        // can_stop reads as true only when stored as exactly 1.
        focusInfoData.setCanStop(cursor.getInt(cursor.getColumnIndex("can_stop"))==1);
        focusInfoData.setState(cursor.getInt(cursor.getColumnIndex("state")));
        focusInfoData.setReason(cursor.getString(cursor.getColumnIndex("reason")));
        return focusInfoData;
    }

}
