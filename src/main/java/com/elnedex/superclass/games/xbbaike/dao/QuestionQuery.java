/*
 * Draws a random set of questions for one category from an SQLite table and turns each row into a
 * XueBaQuestion. The query orders by SQLite's random() and caps the row count, so repeated calls
 * return different selections. The question text and the four answers are stored encrypted and
 * pass through decryptField. That method uses AES with a key derived from a configuration value.
 * The id, category, subject, right-answer, flag and analytic columns are copied as stored.
 */
package com.elnedex.superclass.games.xbbaike.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.brinotia.base.util.crypto.CryptoUtils;
import com.brinotia.base.util.crypto.KeyDerivation;
import com.elnedex.superclass.config.AppConfig;
import com.elnedex.superclass.games.xbbaike.model.XueBaQuestion;

import java.util.ArrayList;
import java.util.List;

public class QuestionQuery {
    // 表名
    public static final String TABLE_QUESTIONS = "questions";

    // 字段名
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_CATE_ID = "cateId";
    public static final String COLUMN_SUBJECT_ID = "subjectId";
    public static final String COLUMN_QUESTION_NAME = "questionName";
    public static final String COLUMN_ANSWER_A = "answerA";
    public static final String COLUMN_ANSWER_B = "answerB";
    public static final String COLUMN_ANSWER_C = "answerC";
    public static final String COLUMN_ANSWER_D = "answerD";
    public static final String COLUMN_RIGHT = "right";
    public static final String COLUMN_ANALYTIC_FLAG = "analyticFlag";
    public static final String COLUMN_ANALYTIC = "analytic";

    /**
     * Looks the column up by name on each call; a column the cursor lacks gives index -1.
     */
    public static String getString(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndex(columnName));
    }

    public static int getInt(Cursor cursor, String columnName) {
        return cursor.getInt(cursor.getColumnIndex(columnName));
    }

    /**
     * 查询题库
     * @param database
     * @param cateId 分类id
     * @return List
     */
    public static List<XueBaQuestion> queryRandomQuestions(SQLiteDatabase database, String cateId, int limit) {
        // cateId is bound as a parameter, and a null value binds the text "null". random()
        // shuffles matching rows and the limit caps them. With limit 20, a category of 50
        // questions yields 20 random ones, and a category of 8 yields all 8 in random order.
        Cursor cursor = database.query(
                TABLE_QUESTIONS,
                null,
                "cateId = ?",
                new String[]{String.valueOf(cateId)},
                null,
                null,
                "random()",
                String.valueOf(limit)
        );
        List<XueBaQuestion> categories = new ArrayList<>();
        // The cursor starts before the first row, so an empty result skips the loop and returns an
        // empty list.
        while (cursor.moveToNext()) {
            XueBaQuestion question = new XueBaQuestion();
            question.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
            question.setCateId(cursor.getInt(cursor.getColumnIndex(COLUMN_CATE_ID)));
            question.setSubjectId(cursor.getInt(cursor.getColumnIndex(COLUMN_SUBJECT_ID)));
            question.setQuestion(decryptField(cursor.getString(cursor.getColumnIndex(COLUMN_QUESTION_NAME))));
            question.setAnswerA(decryptField(cursor.getString(cursor.getColumnIndex(COLUMN_ANSWER_A))));
            question.setAnswerB(decryptField(cursor.getString(cursor.getColumnIndex(COLUMN_ANSWER_B))));
            question.setAnswerC(decryptField(cursor.getString(cursor.getColumnIndex(COLUMN_ANSWER_C))));
            question.setAnswerD(decryptField(cursor.getString(cursor.getColumnIndex(COLUMN_ANSWER_D))));
            question.setRight(cursor.getInt(cursor.getColumnIndex(COLUMN_RIGHT)));
            question.setAnalyticFlag(cursor.getInt(cursor.getColumnIndex(COLUMN_ANALYTIC_FLAG)));
            // Unlike the five text columns above, the analytic text is read without decryption.
            question.setAnalytic(cursor.getString(cursor.getColumnIndex(COLUMN_ANALYTIC)));
            categories.add(question);
        }
        // Closed before returning; the list holds plain strings and ints, not references into the
        // cursor.
        cursor.close();
        return categories;
    }

    private static String decryptField(String encrypted) {
        // Null or empty values are returned as they are, so decryption only runs on real content.
        if (TextUtils.isEmpty(encrypted)) {
            return encrypted;
        }

        // The key is derived again on every call, i.e. five times for each row read.
        return CryptoUtils.decryptAes(encrypted, KeyDerivation.getKey(AppConfig.textTwo));
    }

}
