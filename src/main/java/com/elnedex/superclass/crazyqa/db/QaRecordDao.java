/*
 * Reads and writes quiz question rows in the qarecord and collect tables created by QaDbHelper,
 * mapping them to and from QaCollect. One shared instance lazily opens a writable database and
 * reuses it. Saves are keyed by qaId: an existing row with that id is updated in place, otherwise
 * the table is first trimmed against a size cap and a new row is inserted. Question text, options,
 * explanation, extra file and the list JSON are AES-encrypted on the way in and decrypted in
 * readQaCollect on the way out, while ids, answers, type and course are stored as given.
 */
package com.elnedex.superclass.crazyqa.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.CollectionUtils;
import com.brinotia.base.util.crypto.CryptoUtils;
import com.brinotia.base.util.crypto.KeyDerivation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elnedex.superclass.common.RemoteConfig;
import com.elnedex.superclass.config.AppConfig;
import com.elnedex.superclass.crazyqa.util.GradeUtil;
import com.elnedex.superclass.crazyqa.model.ListItemInfo;
import com.elnedex.superclass.crazyqa.model.OtherQuestionInfo;
import com.elnedex.superclass.crazyqa.model.QaCollect;
import com.elnedex.superclass.crazyqa.model.TiWangConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 提供答题记录、收藏记录读写
 */
public class QaRecordDao {

    private static final String TAG;

    static {
        TAG = "a";
    }

    /**
     * Process-wide singleton created by getInstance.
     */
    private static QaRecordDao instance;

    /**
     * Opened lazily by getDatabase and kept open for the life of the instance.
     */
    private SQLiteDatabase database;

    private Context context;

    private QaRecordDao(Context context){
        this.context = context;
    }

    /**
     * Creation is guarded by a lock so one instance is built; the context is replaced on every
     * call, but the database, once opened, stays bound to whichever context first opened it.
     */
    public static QaRecordDao getInstance(Context context){
        if(instance == null){
            synchronized (QaRecordDao.class){
                if(instance == null){
                    instance  = new QaRecordDao(context);
                }
            }
        }

        instance.context = context;

        return instance;
    }

    /**
     * Every read and write goes through here, so the helper's create or upgrade runs on first use
     * rather than at construction.
     */
    public SQLiteDatabase getDatabase(){
        if(database == null){
            database = new QaDbHelper(context).getWritableDatabase();
        }
        return database;
    }

    /**
     * Saves an answered question to the record table, or to the collect table when isCollect is
     * true. Grade and semester come from GradeUtil at save time and time is the current clock.
     * Returns the number of rows updated when qaId already exists, otherwise the new row id from
     * insert cast to int, which SQLiteDatabase.insert gives as -1 on failure.
     */
    public int saveOtherQuestion(OtherQuestionInfo info, String questionType, String courseEn, String courseCn,
                                 boolean isCollect){
        ContentValues values = new ContentValues();
        values.put(QaDbHelper.COLUMN_QA_ID, info.getId());
        values.put(QaDbHelper.COLUMN_QUESTION, encrypt(info.getQuestion()));
        values.put(QaDbHelper.COLUMN_EXTRA_FILE, encrypt(info.getExtraFile()));
        values.put(QaDbHelper.COLUMN_ANSWER_A, encrypt(info.getAnswerA()));
        values.put(QaDbHelper.COLUMN_ANSWER_B, encrypt(info.getAnswerB()));
        values.put(QaDbHelper.COLUMN_ANSWER_C, encrypt(info.getAnswerC()));
        values.put(QaDbHelper.COLUMN_ANSWER_D, encrypt(info.getAnswerD()));
        values.put(QaDbHelper.COLUMN_EXPLANATION, encrypt(info.getExplanation()));
        // The right answer is stored unencrypted, unlike the option texts above.
        values.put(QaDbHelper.COLUMN_RIGHT_ANSWER, info.getRightAnswer());
        values.put(QaDbHelper.COLUMN_QUESTION_TYPE, questionType);
        values.put(QaDbHelper.COLUMN_GRADE, GradeUtil.getGrade());
        values.put(QaDbHelper.COLUMN_SEMESTER, GradeUtil.getSemester());
        values.put(QaDbHelper.COLUMN_COURSE_EN, courseEn);
        values.put(QaDbHelper.COLUMN_COURSE_CN, courseCn);
        values.put(QaDbHelper.COLUMN_MY_ANSWER, info.myAnswer);
        values.put(QaDbHelper.COLUMN_IS_RIGHT, info.isRight() ? QaDbHelper.ENABLED : QaDbHelper.DISABLED);
        values.put(QaDbHelper.COLUMN_TIME, System.currentTimeMillis());
        values.put(QaDbHelper.COLUMN_LIST, listToJson(info.getList()));

        // Looking up by qaId makes repeated saves of the same question overwrite one row instead
        // of adding duplicates; the updated row keeps its auto-increment id and therefore its
        // place in the id-ordered lists.
        Cursor cursor = getDatabase().query(getTableName(isCollect), null, QaDbHelper.COLUMN_QA_ID +" =?",
                new String[]{""+info.getId()}, null,null, null);
        if(cursor != null && cursor.getCount() > 0){
            LogUtil.debug( TAG+" saveOrUpdate***********update");
            cursor.close();
            return getDatabase().update(getTableName(isCollect), values, QaDbHelper.COLUMN_QA_ID
                    + " = ? ", new String[]{""+info.getId()});
        }

        if(cursor!=null){
            cursor.close();
        }
        // Trimming runs only on the insert path and before the insert, so a table at its cap loses
        // five rows to make room.
        trimOldRows(isCollect);

        LogUtil.debug( TAG+" saveOrUpdate***********insert");
        return (int) getDatabase().insert(getTableName(isCollect), null, values);
    }

    /**
     * A null or empty list becomes an empty string, stored unencrypted; a non-empty list is
     * serialized with Gson and then encrypted.
     */
    private String listToJson(List<ListItemInfo> list) {
        String jsonString = "";
        LogUtil.debug( TAG+" parseListToJson list="+list);
        if (!CollectionUtils.isEmpty(list)) {
            Gson gson = new Gson();
            jsonString = gson.toJson(list);
            LogUtil.debug( TAG+" parseListToJson jsonString="+jsonString);
        }
        if (!TextUtils.isEmpty(jsonString)) jsonString = encrypt(jsonString);
        return jsonString;
    }

    /**
     * Works like saveOtherQuestion with isCollect true, but question type and course are taken
     * from the QaCollect itself; grade, semester and time still come from GradeUtil and the clock.
     */
    public int saveCollect(QaCollect qaCollect){
        ContentValues values = new ContentValues();
        values.put(QaDbHelper.COLUMN_QA_ID, qaCollect.getQaId());
        values.put(QaDbHelper.COLUMN_QUESTION, encrypt(qaCollect.getQuestion()));
        values.put(QaDbHelper.COLUMN_EXTRA_FILE, encrypt(qaCollect.getExtraFile()));
        values.put(QaDbHelper.COLUMN_ANSWER_A, encrypt(qaCollect.getAnswerA()));
        values.put(QaDbHelper.COLUMN_ANSWER_B, encrypt(qaCollect.getAnswerB()));
        values.put(QaDbHelper.COLUMN_ANSWER_C, encrypt(qaCollect.getAnswerC()));
        values.put(QaDbHelper.COLUMN_ANSWER_D, encrypt(qaCollect.getAnswerD()));
        values.put(QaDbHelper.COLUMN_EXPLANATION, encrypt(qaCollect.getExplanation()));
        values.put(QaDbHelper.COLUMN_RIGHT_ANSWER, qaCollect.getRightAnswer());
        values.put(QaDbHelper.COLUMN_QUESTION_TYPE, qaCollect.getQuestionType());
        values.put(QaDbHelper.COLUMN_GRADE, GradeUtil.getGrade());
        values.put(QaDbHelper.COLUMN_SEMESTER, GradeUtil.getSemester());
        values.put(QaDbHelper.COLUMN_COURSE_EN, qaCollect.getCourseEn());
        values.put(QaDbHelper.COLUMN_COURSE_CN, qaCollect.getCourseCn());
        values.put(QaDbHelper.COLUMN_MY_ANSWER, qaCollect.getMyAnswer());
        values.put(QaDbHelper.COLUMN_IS_RIGHT,
                qaCollect.isRight() ? QaDbHelper.ENABLED : QaDbHelper.DISABLED);
        values.put(QaDbHelper.COLUMN_TIME, System.currentTimeMillis());
        values.put(QaDbHelper.COLUMN_LIST, listToJson(qaCollect.getList()));

        Cursor cursor = getDatabase().query(getTableName(true), null, QaDbHelper.COLUMN_QA_ID +" =?",
                new String[]{""+qaCollect.getQaId()}, null,null, null);
        if(cursor != null && cursor.getCount() > 0){
            LogUtil.debug( TAG+" saveOrUpdate***********update");
            cursor.close();
            return getDatabase().update(getTableName(true), values, QaDbHelper.COLUMN_QA_ID
                    + " = ? ", new String[]{""+qaCollect.getQaId()});
        }

        if(cursor!=null){
            cursor.close();
        }
        trimOldRows(true);

        LogUtil.debug( TAG+" saveOrUpdate***********insert");
        return (int) getDatabase().insert(getTableName(true), null, values);
    }

    /**
     * Caps a table's size before an insert. RemoteConfig.disableVerifyCheck() selects between the
     * VIP and standard limits in TiWangConfig. Once the count reaches the limit, all rows are
     * loaded newest first, reversed so the lowest ids lead, and the first five are deleted by
     * qaId. Example: with a limit of 100 and 100 rows, the five smallest ids go, leaving 95 before
     * the insert makes 96. With five rows or fewer nothing is removed even at the limit.
     */
    private void trimOldRows(boolean isCollectTable){
        int nowNum = isCollectTable ? getCollectCount():getRecordCount();
        int maxNum;
        if(isCollectTable){
            maxNum = RemoteConfig.disableVerifyCheck()?
                    TiWangConfig.MAX_COLLECTNUM_VIP : TiWangConfig.MAX_COLLECTNUM;
            if(nowNum >= maxNum){
                LogUtil.debug( TAG+" checkDelMore***********isCollectTable nowNum="+nowNum + " maxNum="+maxNum);
                List<QaCollect> list = queryCollects(null,null);
                Collections.reverse(list);
                if(!CollectionUtils.isEmpty(list) && list.size()>5){
                    //一次删除最旧的5条
                    List<QaCollect> subList = list.subList(0,5);
                    // Deleting by qaId removes every row sharing that id; the save methods keep it
                    // to one row per table.
                    for(QaCollect delcollect : subList){
                        LogUtil.debug( TAG+" checkDelMore delcollect="+delcollect.getDbId() + "  qaid="+delcollect.getQaId());
                        deleteCollect(delcollect.getQaId());
                    }
                }
            }

        }else {
            maxNum = RemoteConfig.disableVerifyCheck()?
                    TiWangConfig.MAX_RECORD_VIP : TiWangConfig.MAX_RECORD;
            if(nowNum >= maxNum){
                LogUtil.debug( TAG+" checkDelMore***********isRecordTable nowNum="+nowNum+ " maxNum="+maxNum);
                List<QaCollect> list = queryRecords((String)null,(String)null);
                Collections.reverse(list);
                if(!CollectionUtils.isEmpty(list) && list.size()>5){
                    //一次删除最旧的5条
                    List<QaCollect> subList = list.subList(0,5);
                    for(QaCollect delRecord : subList){
                        LogUtil.debug( TAG+" checkDelMore delRecord="+delRecord.getDbId() + "  qaid="+delRecord.getQaId());
                        deleteRecord(delRecord.getQaId());
                    }
                }
            }
        }
    }

    /**
     * Both directions derive the key from AppConfig.textTwo, so changing that value would leave
     * rows already written unreadable by decrypt.
     */
    public String encrypt(String content) {
        return CryptoUtils.encryptAes(content,
                KeyDerivation.getKey(AppConfig.textTwo));
    }

    public String decrypt(String content){
        return CryptoUtils.decryptAes(content,
                KeyDerivation.getKey(AppConfig.textTwo));
    }

    /**
     * Returns the first record row matching qaid, or null when none exists.
     */
    public QaCollect getRecord(String qaid){
        Cursor cursor = getDatabase().query(QaDbHelper.TABLE_RECORD, null,
                QaDbHelper.COLUMN_QA_ID + " = ? ", new String[]{qaid}, null,null, null);
        QaCollect qaCollect = null;
        if(cursor.moveToNext()){
            qaCollect = readQaCollect(cursor);
        }

        if(cursor != null){
            cursor.close();
        }

        return qaCollect;
    }

    /**
     * Looks up the collect table by qaid, returning null when absent; isCollected builds on this.
     */
    public QaCollect getCollect(String qaid){
        Cursor cursor = getDatabase().query(getTableName(true), null,
                QaDbHelper.COLUMN_QA_ID + " = ? ", new String[]{qaid}, null,null, null);
        QaCollect qaCollect = null;
        if(cursor.moveToNext()){
            qaCollect = readQaCollect(cursor);
        }

        if(cursor != null){
            cursor.close();
        }
        return qaCollect;
    }

    /**
     * True only when a collect row exists and its stored qaId is non-empty.
     */
    public boolean isCollected(String qaid){
        QaCollect qaCollect = getCollect(qaid);
        return qaCollect != null && !TextUtils.isEmpty(qaCollect.getQaId());
    }

    /**
     * Returns the number of rows removed, zero when qaid is absent; concatenation turns a null
     * qaid into the text "null", which matches only rows stored with that text.
     */
    public int deleteRecord(String qaid){
        int result = getDatabase().delete(QaDbHelper.TABLE_RECORD,
                QaDbHelper.COLUMN_QA_ID + " = ? ", new String[]{""+qaid});
        return result;
    }

    public int deleteCollect(String qaid){
        int result = getDatabase().delete(QaDbHelper.TABLE_COLLECT,
                QaDbHelper.COLUMN_QA_ID + " = ? ", new String[]{""+qaid});
        return result;
    }

    /**
     * Counts by loading every row and taking the cursor size; trimOldRows compares this with the
     * cap.
     */
    public int getCollectCount(){
        Cursor cursor = getDatabase().query(QaDbHelper.TABLE_COLLECT, null,
                null, null, null,null, null);
        int count = cursor==null ? 0 : cursor.getCount();
        LogUtil.debug( TAG+" getCollectNum count="+count);
        if(cursor != null){
            cursor.close();
        }

        return count;
    }

    public int getRecordCount(){
        Cursor cursor = getDatabase().query(QaDbHelper.TABLE_RECORD, null,
                null, null, null,null, null);
        int count = cursor==null ? 0 : cursor.getCount();
        LogUtil.debug( TAG+" getRecordNum count="+count);
        if(cursor != null){
            cursor.close();
        }
        return count;
    }

    /**
     * Removes the five record rows with the lowest ids regardless of any cap, and does nothing
     * when five or fewer rows exist.
     */
    public void deleteOldRecords() {
        List<QaCollect> list = queryRecords((String)null,(String)null);
        Collections.reverse(list);
        if(!CollectionUtils.isEmpty(list) && list.size()>5){
            //一次删除最旧的5条
            List<QaCollect> subList = list.subList(0,5);
            for(QaCollect delRecord : subList){
                LogUtil.debug( TAG+" deleteOldRecord delRecord="+delRecord.getDbId()
                        + "  qaid="+delRecord.getQaId());
                deleteRecord(delRecord.getQaId());
            }
        }
    }

    /**
     * With both type and courseEn empty, returns the whole table; otherwise filters on both
     * columns together. Results are newest first by id, which trimming relies on when it reverses
     * the list.
     */
    public  List<QaCollect> queryRecords(String type, String courseEn){
        boolean noFilter = TextUtils.isEmpty(type)&&TextUtils.isEmpty(courseEn);
        Cursor cursor = getDatabase().query(QaDbHelper.TABLE_RECORD, null,
                noFilter ? null :
                        QaDbHelper.COLUMN_QUESTION_TYPE
                +" = ? and " +QaDbHelper.COLUMN_COURSE_EN+" = ?", noFilter ? null : new String[]{type,courseEn}, null,null,
                QaDbHelper.COLUMN_ID + " desc");
        List<QaCollect> list = new ArrayList<>();
        while (cursor.moveToNext()){
            list.add(readQaCollect(cursor));
        }
        if(cursor != null){
            cursor.close();
        }
        return list;
    }

    /**
     * Returns only rows whose isRight is DISABLED and that match both type and courseEn, newest
     * first; unlike queryRecords there is no unfiltered mode.
     */
    public  List<QaCollect> queryWrongRecords(String type, String courseEn){
        Cursor cursor = getDatabase().query(QaDbHelper.TABLE_RECORD, null,
                 QaDbHelper.COLUMN_IS_RIGHT
                         +" = ? and "   +QaDbHelper.COLUMN_QUESTION_TYPE+" = ? and " +QaDbHelper.COLUMN_COURSE_EN+" = ?",
                 new String[]{""+QaDbHelper.DISABLED,type,courseEn}, null,null,
                QaDbHelper.COLUMN_ID + " desc");
        List<QaCollect> list = new ArrayList<>();
        while (cursor.moveToNext()){
            list.add(readQaCollect(cursor));
        }
        if(cursor != null){
            cursor.close();
        }
        return list;
    }

    /**
     * Same filter and ordering rules as queryRecords, applied to the collect table.
     */
    public List<QaCollect> queryCollects(String type, String courseEn){
        boolean noFilter = TextUtils.isEmpty(type)&&TextUtils.isEmpty(courseEn);
        Cursor cursor = getDatabase().query(QaDbHelper.TABLE_COLLECT, null,
                noFilter ?
                        null : QaDbHelper.COLUMN_QUESTION_TYPE
                +" = ? and " +QaDbHelper.COLUMN_COURSE_EN+" = ?", noFilter ? null : new String[]{type,courseEn}, null,null,
                QaDbHelper.COLUMN_ID + " desc");
        List<QaCollect> list = new ArrayList<>();
        while (cursor.moveToNext()){
            list.add(readQaCollect(cursor));
        }
        if(cursor != null){
            cursor.close();
        }
        return list;
    }

    /**
     * Maps one row of either table, since both share columns. Encrypted columns pass through
     * readEncrypted, the rest are read as stored, and isRight is true only for ENABLED.
     */
    private QaCollect readQaCollect(Cursor cursor){
        QaCollect qaCollect = new QaCollect();
        qaCollect.setDbId(cursor.getInt(cursor.getColumnIndex(QaDbHelper.COLUMN_ID)));
        qaCollect.setQaId(cursor.getString(cursor.getColumnIndex(QaDbHelper.COLUMN_QA_ID)));
        qaCollect.setQuestion(readEncrypted(cursor, QaDbHelper.COLUMN_QUESTION));
        qaCollect.setExtraFile(readEncrypted(cursor, QaDbHelper.COLUMN_EXTRA_FILE));
        qaCollect.setAnswerA(readEncrypted(cursor, QaDbHelper.COLUMN_ANSWER_A));
        qaCollect.setAnswerB(readEncrypted(cursor, QaDbHelper.COLUMN_ANSWER_B));
        qaCollect.setAnswerC(readEncrypted(cursor, QaDbHelper.COLUMN_ANSWER_C));
        qaCollect.setAnswerD(readEncrypted(cursor, QaDbHelper.COLUMN_ANSWER_D));
        qaCollect.setExplanation(readEncrypted(cursor, QaDbHelper.COLUMN_EXPLANATION));
        qaCollect.setRightAnswer(cursor.getString(cursor.getColumnIndex(QaDbHelper.COLUMN_RIGHT_ANSWER)));
        qaCollect.setQuestionType(cursor.getString(cursor.getColumnIndex(QaDbHelper.COLUMN_QUESTION_TYPE)));
        qaCollect.setGrade(cursor.getInt(cursor.getColumnIndex(QaDbHelper.COLUMN_GRADE)));
        qaCollect.setSemester(cursor.getInt(cursor.getColumnIndex(QaDbHelper.COLUMN_SEMESTER)));
        qaCollect.setCourseEn(cursor.getString(cursor.getColumnIndex(QaDbHelper.COLUMN_COURSE_EN)));
        qaCollect.setCourseCn(cursor.getString(cursor.getColumnIndex(QaDbHelper.COLUMN_COURSE_CN)));
        qaCollect.setMyAnswer(cursor.getString(cursor.getColumnIndex(QaDbHelper.COLUMN_MY_ANSWER)));
        qaCollect.setTime(cursor.getLong(cursor.getColumnIndex(QaDbHelper.COLUMN_TIME)));
        // The list column is decrypted first and then parsed from JSON.
        qaCollect.setList(jsonToList(readEncrypted(cursor, QaDbHelper.COLUMN_LIST)));
        qaCollect.setRight(cursor.getInt(cursor.getColumnIndex(QaDbHelper.COLUMN_IS_RIGHT))==QaDbHelper.ENABLED);

        return qaCollect;
    }

    /**
     * Empties both tables but keeps their schema.
     */
    public void clearAll() {
        getDatabase().execSQL("delete from " + QaDbHelper.TABLE_COLLECT);
        getDatabase().execSQL("delete from " + QaDbHelper.TABLE_RECORD);
    }

    /**
     * Returns null, not an empty list, when the input is null or empty; otherwise Gson builds a
     * List<ListItemInfo> through the TypeToken's generic type.
     */
    private List<ListItemInfo> jsonToList(String jsonString) {
        List<ListItemInfo> list = null;
        LogUtil.debug( TAG +" parseItemList jsonString="+jsonString);
        if (!TextUtils.isEmpty(jsonString)) {
            Gson gson = new Gson();
            list =gson.fromJson(jsonString, new TypeToken<List<ListItemInfo>>() {
            }.getType());
            LogUtil.debug( TAG +" parseItemList list="+list);
        }

        return list;
    }

    /**
     * The parameter names a column, not a table; its stored value is decrypted with the shared
     * key.
     */
    private String readEncrypted(Cursor cursor,String tableName) {
        return decrypt(cursor.getString(cursor.getColumnIndex(tableName)));
    }

    /**
     * Maps the isCollect flag to the table name used by the save methods and trimming.
     */
    public String getTableName(boolean isCollect){
        return isCollect ? QaDbHelper.TABLE_COLLECT : QaDbHelper.TABLE_RECORD;
    }
}
