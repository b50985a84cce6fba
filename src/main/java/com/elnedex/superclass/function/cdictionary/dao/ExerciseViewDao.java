/*
 * Records which exercises were viewed in the exercise_view table and lists them newest first by
 * record_time. insert stamps the current time, while update rewrites the category and type but
 * leaves record_time alone. The list order therefore reflects when each row was inserted.
 */
package com.elnedex.superclass.function.cdictionary.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnedex.superclass.function.cdictionary.model.db.ZcExerciseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询数据库中课文练习表结构
 */

public class ExerciseViewDao
{
    public static List<ZcExerciseView> queryAll(SQLiteDatabase db)
    {
        List<ZcExerciseView> views = new ArrayList<>();
        // This selects all columns but reads only category_id, exercise_id and type. The list is
        // empty when the table is.
        Cursor cursor = db.query("exercise_view", null, null, null, null, null, "record_time desc");
        //遍历查询数据，并给实体类赋值
        while (cursor.moveToNext()) {
            ZcExerciseView entity = new ZcExerciseView();
            entity.categoryId = cursor.getInt(cursor.getColumnIndex("category_id"));
            entity.exerciseId = cursor.getInt(cursor.getColumnIndex("exercise_id"));
            entity.type = cursor.getInt(cursor.getColumnIndex("type"));
            views.add(entity);
        }
        //不再使用游标时要关闭
        cursor.close();
        return views;
    }

    public static boolean insert(SQLiteDatabase db, int category_id, int exercise_id, int type)
    {
        //将参数放入值集合，插入数据表
        ContentValues values = new ContentValues();

        values.put("category_id", category_id);
        values.put("exercise_id", exercise_id);
        values.put("type", type);
        // Milliseconds since the epoch; queryAll sorts on this value.
        values.put("record_time", System.currentTimeMillis());

        return db.insert("exercise_view", null, values) > 0;
    }

    public static boolean update(SQLiteDatabase db, int category_id, int exercise_id, int type)
    {
        ContentValues values = new ContentValues();

        values.put("category_id", category_id);
        values.put("exercise_id", exercise_id);
        values.put("type", type);

        // Rows are matched by exercise_id alone, so every row with that id gets the new
        // category_id and type. Returns false, writing nothing, when no row has that exercise_id.
        return db.update("exercise_view", values, "exercise_id = ?", new String[]{String.valueOf(exercise_id)}) > 0;
    }

}
