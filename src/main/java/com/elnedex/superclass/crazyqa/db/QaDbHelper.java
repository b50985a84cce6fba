/*
 * Defines the SQLite schema behind quiz answer history and favourites: two tables, qarecord and
 * collect, with identical columns, so rows from either can be read by the same mapping code. The
 * constructor opens crazyqarecord.database at version 2. onCreate builds both tables complete,
 * while onUpgrade only adds the list column to a table that lacks it, probing each table with
 * hasColumn first. The public table and column constants are the shared names QaRecordDao uses for
 * every query, insert and update.
 */
package com.elnedex.superclass.crazyqa.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brinotia.base.util.LogUtil;

/**
 * 答题记录相关数据库创建、获取
 */

public class QaDbHelper extends SQLiteOpenHelper {

    private static final String TAG;

    static {
        TAG = "b";
    }

    /**
     * Integer flags written to the isRight column: ENABLED for a correct answer, DISABLED
     * otherwise; readers treat any value other than ENABLED as wrong.
     */
    public static final int ENABLED = 1;
    public static final int DISABLED = 0;
    //答题记录表名
    public static final String TABLE_RECORD = "qarecord";
    //收藏表名
    public static final String TABLE_COLLECT = "collect";

    //序号
    public static final String COLUMN_ID = "id";
    //问题id
    public static final String COLUMN_QA_ID = "qaId";
    //问答题 问题
    public static final String COLUMN_QUESTION = "question";
    //问答题 附加题文件
    public static final String COLUMN_EXTRA_FILE = "extraFile";
    //问答题 选项A
    public static final String COLUMN_ANSWER_A = "answerA";
    //问答题 选项B
    public static final String COLUMN_ANSWER_B = "answerB";
    //问答题 选项C
    public static final String COLUMN_ANSWER_C = "answerC";
    //问答题 选项D
    public static final String COLUMN_ANSWER_D = "answerD";
    //问答题 答案
    public static final String COLUMN_RIGHT_ANSWER = "rightAnswer";
    //问答题 解析
    public static final String COLUMN_EXPLANATION = "explanation";
    //题型
    public static final String COLUMN_QUESTION_TYPE = "questionType";
    //年级
    public static final String COLUMN_GRADE = "grade";
    //学期
    public static final String COLUMN_SEMESTER = "semester";
    //课目
    public static final String COLUMN_COURSE_EN = "courseEn";
    //课目
    public static final String COLUMN_COURSE_CN = "courseCn";
    //我的答案
    public static final String COLUMN_MY_ANSWER = "myAnswer";
    //时间 long
    public static final String COLUMN_TIME = "time";
    /**
     * Stores whether the user's answer was right, as ENABLED or DISABLED.
     */
    public static final String COLUMN_IS_RIGHT = "isRight";
    /**
     * Holds the question's ListItemInfo list as encrypted JSON, or an empty string when there is
     * no list; onUpgrade adds it to databases that lack it.
     */
    public static final String COLUMN_LIST = "list";


    private static final String DATABASE_NAME = "crazyqarecord.database";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on devices holding an older
     * database; at 2, a database created at version 1 gets the list column.
     */
    private static final int DATABASE_VERSION = 2;

    /**
     * Both CREATE statements use IF NOT EXISTS and must stay column-for-column identical, because
     * QaRecordDao reads either table with one row mapper.
     */
    private static final String CREATE_RECORD_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_RECORD
            + " (" + COLUMN_ID +" INTEGER primary key autoincrement, "
            + COLUMN_QA_ID +" TEXT, "
            + COLUMN_QUESTION +" TEXT, "
            + COLUMN_EXTRA_FILE + " TEXT, "
            + COLUMN_ANSWER_A +" TEXT, "
            + COLUMN_ANSWER_B +" TEXT, "
            + COLUMN_ANSWER_C +" TEXT, "
            + COLUMN_ANSWER_D +" TEXT, "
            + COLUMN_RIGHT_ANSWER + " TEXT, "
            + COLUMN_EXPLANATION +" TEXT, "
            + COLUMN_QUESTION_TYPE +" TEXT, "
            + COLUMN_GRADE +" INTEGER, "
            + COLUMN_SEMESTER +" INTEGER, "
            + COLUMN_MY_ANSWER +" TEXT, "
            + COLUMN_IS_RIGHT +" INTEGER, "
            + COLUMN_TIME +" INTEGER, "
            + COLUMN_LIST +" TEXT, "
            + COLUMN_COURSE_EN +" TEXT, "
            + COLUMN_COURSE_CN +" TEXT"
            + ")";

    private static final String CREATE_COLLECT_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_COLLECT
            + " (" + COLUMN_ID +" INTEGER primary key autoincrement, "
            + COLUMN_QA_ID +" TEXT, "
            + COLUMN_QUESTION +" TEXT, "
            + COLUMN_EXTRA_FILE + " TEXT, "
            + COLUMN_ANSWER_A +" TEXT, "
            + COLUMN_ANSWER_B +" TEXT, "
            + COLUMN_ANSWER_C +" TEXT, "
            + COLUMN_ANSWER_D +" TEXT, "
            + COLUMN_RIGHT_ANSWER + " TEXT, "
            + COLUMN_EXPLANATION +" TEXT, "
            + COLUMN_QUESTION_TYPE +" TEXT, "
            + COLUMN_GRADE +" INTEGER, "
            + COLUMN_SEMESTER +" INTEGER, "
            + COLUMN_MY_ANSWER +" TEXT, "
            + COLUMN_IS_RIGHT +" INTEGER, "
            + COLUMN_TIME +" INTEGER, "
            + COLUMN_LIST +" TEXT, "
            + COLUMN_COURSE_EN +" TEXT, "
            + COLUMN_COURSE_CN +" TEXT"
            + ")";

    public QaDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the database file is new; both tables already include the list column here,
     * so fresh installs never need the upgrade path.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_RECORD_TABLE);
        db.execSQL(CREATE_COLLECT_TABLE);
    }

    /**
     * Each table is probed separately and altered only if the column is missing, so the column is
     * never added twice; a failed ALTER is logged and swallowed, and opening the database
     * continues. Example: a version 1 database opened at version 2 calls onUpgrade(db, 1, 2);
     * hasColumn reports false, and ALTER adds list with default '' so existing rows read back an
     * empty string.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        //添加新字段
        boolean isListExistCollect = hasColumn(db, TABLE_COLLECT, COLUMN_LIST);
        LogUtil.debug( TAG, "onUpgrade add isListExistCollect=" + isListExistCollect + " oldVersion=" + oldVersion + " newVersion=" + newVersion);
        if (newVersion > 1 && !isListExistCollect) {
            try {
                db.execSQL("alter table " + TABLE_COLLECT + " add column " + COLUMN_LIST + " TEXT default ''");
                LogUtil.debug( TAG, "onUpgrade TABLE_COLLECT add column KEY_list success");

            } catch (SQLException e) {
                e.printStackTrace();
                LogUtil.debug( TAG, "onUpgrade TABLE_COLLECT add column KEY_list on Exception");
            }

        }

        boolean isListExistRecord = hasColumn(db, TABLE_RECORD, COLUMN_LIST);
        LogUtil.debug( TAG, "onUpgrade add isListExistRecord=" + isListExistRecord + " oldVersion=" + oldVersion + " newVersion=" + newVersion);
        if (newVersion > 1 && !isListExistRecord) {
            try {
                db.execSQL("alter table " + TABLE_RECORD + " add column " + COLUMN_LIST + " TEXT default ''");
                LogUtil.debug( TAG, "onUpgrade TABLE_RECORD add column KEY_list success");

            } catch (SQLException e) {
                e.printStackTrace();
                LogUtil.debug( TAG, "onUpgrade TABLE_RECORD add column KEY_list on Exception");
            }

        }
    }

    /**
     * 检查该表是否存在该字段
     */
    private boolean hasColumn(SQLiteDatabase mDb, String tableName, String columnName) {
        // A LIMIT 0 query returns no rows but still exposes the table's column names, so
        // getColumnIndex answers the question without reading data; any exception, including a
        // missing table, yields false.
        Cursor cursor = null;
        boolean isExist = false;
        try {
            cursor = mDb.rawQuery("SELECT * FROM " + tableName
                            + " LIMIT 0", null);
            if (cursor != null && (cursor.getColumnIndex(columnName) != -1)) {
                isExist = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor on both the normal and the exception path.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();//释放资源
            }
        }
        return isExist;
    }
}
