/*
 * Stores to-do tasks in the SQLite table "task_info", through one shared instance that opens a
 * writable database lazily from the latest Context. saveOrUpdate picks update or insert from the
 * task's id alone, with no lookup first. End times are kept as the decimal string of a minute
 * count and parsed back with Long.parseLong when rows are read. Both readers sort by end_time
 * descending, and getTasksInRange also filters by finished state and an inclusive minute range.
 */
package com.elnedex.superclass.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnedex.superclass.database2.TaskDbHelper;
import com.elnedex.superclass.model.task.TaskInfo;

import java.util.ArrayList;
import java.util.List;

public class TaskDao {
    private static final String TAG = "d";
    private static TaskDao sInstance;
    private Context context;
    private SQLiteDatabase database;

    private TaskDao(Context context) {
        this.context = context;
    }

    public static TaskDao getInstance(Context context) {
        if (sInstance == null) {
            synchronized (TaskDao.class) {
                if (sInstance == null)
                    sInstance = new TaskDao(context);
            }
        }
        // Only the Context present when getDatabase first runs is used to open the database.
        sInstance.context = context;
        return sInstance;
    }

    public SQLiteDatabase getDatabase() {
        if (database == null) {
            database = new TaskDbHelper(context).getWritableDatabase();
        }
        return database;
    }

    public int saveOrUpdate(TaskInfo taskInfo) {
        ContentValues values = new ContentValues();
        values.put("title", taskInfo.getTitle());
        values.put("content", taskInfo.getContent());
        // Written as text; both readers parse it back with Long.parseLong, so it must stay a plain
        // number string.
        values.put("end_time", taskInfo.getEndTimeMinutes()+"");
        // The finished flag is stored as 1 or 0, and readers treat only 1 as finished.
        values.put("is_finished", taskInfo.isFinished?1:0);
        // An id above 0 marks an already saved task; 0 or less inserts a new row, and the returned
        // row id (or -1 on failure) is the only way the caller learns the new id.
        if (taskInfo.getId()>0){
            return getDatabase().update("task_info", values, "id = ? ", new String[]{taskInfo.getId() + ""});
        }else {
            return (int)getDatabase().insert("task_info", null, values);
        }
    }

    public int deleteTask(TaskInfo taskInfo) {
        // Matches by id, so a task never saved (id 0) deletes nothing and returns 0.
        return getDatabase().delete("task_info", "id = ? ", new String[]{taskInfo.getId() + ""});
    }
    public List<TaskInfo> getAllTasks() {
        // The latest end time comes first.
        Cursor cursor = getDatabase().query("task_info", null, null, null, null, null, "end_time desc");
        List<TaskInfo> taskInfos = new ArrayList<>();
        while (cursor.moveToNext()) {
            TaskInfo taskInfo = new TaskInfo();
            taskInfo.setId(cursor.getInt(cursor.getColumnIndex("id")));
            taskInfo.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            taskInfo.setContent(cursor.getString(cursor.getColumnIndex("content")));
            taskInfo.setEndTimeMinutes(Long.parseLong(cursor.getString(cursor.getColumnIndex("end_time"))));
            int isFinished = cursor.getInt(cursor.getColumnIndex("is_finished"));
            taskInfo.setFinished(isFinished==1);
            taskInfos.add(taskInfo);
        }
        cursor.close();
        return taskInfos;
    }


    public List<TaskInfo> getTasksInRange(boolean isFinished, long startTimeMinutes, long endTimeMinutes) {
        String selection = "is_finished = ? and end_time >= ? and end_time <= ? ";
        // Both bounds are inclusive; for example, unfinished tasks between minute 600 and 720 bind
        // {"0", "600", "720"} and include tasks ending exactly at 600 or 720.
        String[] args = {isFinished?"1":"0", startTimeMinutes +"", endTimeMinutes +""};
        Cursor cursor = getDatabase().query("task_info", null, selection, args, null, null, "end_time desc");
        List<TaskInfo> taskInfos = new ArrayList<>();
        while (cursor.moveToNext()) {
            TaskInfo taskInfo = new TaskInfo();
            taskInfo.setId(cursor.getInt(cursor.getColumnIndex("id")));
            taskInfo.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            taskInfo.setContent(cursor.getString(cursor.getColumnIndex("content")));
            taskInfo.setEndTimeMinutes(Long.parseLong(cursor.getString(cursor.getColumnIndex("end_time"))));
            boolean finished = cursor.getInt(cursor.getColumnIndex("is_finished"))==1;
            taskInfo.setFinished(finished);
            taskInfos.add(taskInfo);
        }
        cursor.close();
        return taskInfos;
    }

}
