/*
 * Static helpers over the white_app_info table, which stores one package name per row, in a
 * database the caller supplies. Reads return either WhiteAppPkg objects or a set of names,
 * deletion works by name, and insertPackages adds a batch inside one transaction.
 */
package com.elnedex.superclass.lockdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.elnedex.superclass.function.lockscreen.model.WhiteAppPkg;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 白名单应用数据读写接口
 */

public class WhiteAppDao {

    /**
     * Only packageName is copied into each WhiteAppPkg; duplicate rows in the table appear as
     * separate entries.
     */
    public static List<WhiteAppPkg> queryAll(SQLiteDatabase database){
        List<WhiteAppPkg> list = new ArrayList<>();
        Cursor cursor = database.query("white_app_info", null, null, null,
                null, null, null);

        while (cursor.moveToNext()){
            WhiteAppPkg appPkg = new WhiteAppPkg();
            appPkg.setPackageName(cursor.getString(cursor.getColumnIndex("packageName")));
            list.add(appPkg);
        }

        cursor.close();

        return list;
    }

    /**如果白名单应用为空，直接返回一个空的set*/
    public static Set<String> queryPackageNames(SQLiteDatabase database){
        // The HashSet collapses duplicate rows and keeps no order.
        Set<String> packageSet = new HashSet<>();
        Cursor cursor = database.query("white_app_info", null, null, null,
                null, null, null);

        while (cursor.moveToNext()){
            packageSet.add(cursor.getString(cursor.getColumnIndex("packageName")));
        }

        cursor.close();

        return packageSet;
    }

    /**
     * Removes every row with that package name; true if at least one was removed.
     */
    public static boolean deletePackage(SQLiteDatabase database, WhiteAppPkg whiteAppPkg){
        long result = database.delete("white_app_info",
                "packageName = ?",
                new String[]{whiteAppPkg.getPackageName()});
        return result > 0;
    }

    /**
     * All inserts share one transaction: on an exception or a negative insert result the method
     * returns false before setTransactionSuccessful, so endTransaction in finally rolls back the
     * whole batch. An empty list commits nothing and returns true.
     */
    public static boolean insertPackages(SQLiteDatabase database, List<WhiteAppPkg> list){
        SQLiteStatement statement = null;
        try {
            statement = database.compileStatement("insert into white_app_info(packageName) values(?)");
            database.beginTransaction();
            for (WhiteAppPkg appPkg : list) {
                // Rebinding parameter 1 on each pass reuses the one compiled statement for every
                // package.
                statement.bindString(1, appPkg.getPackageName());
                long result = statement.executeInsert();
                if(result < 0){
                    return false;
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if(database != null && database.inTransaction()){
                database.endTransaction();
            }
            if(statement != null){
                statement.close();
            }
        }

        return true;
    }
}
