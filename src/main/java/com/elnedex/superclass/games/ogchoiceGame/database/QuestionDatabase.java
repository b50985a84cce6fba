/*
 * Loads one multiple-choice question from a bundled SQLite file into a ChoiceQuestion. A single
 * shared instance opens the database once and keeps the handle. The file is copied from a raw
 * resource on first use, or again after an open that failed. loadQuestion reads the matching row
 * through getColumnText, which AES-decrypts values that InvalidValueChecker flags. It also turns
 * each single-image JSON column into one img tag appended to the question or explanation text.
 */
package com.elnedex.superclass.games.ogchoiceGame.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.brinotia.base.util.FileUtils;
import com.brinotia.base.util.InvalidValueChecker;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.crypto.CryptoUtils;
import com.brinotia.base.util.crypto.KeyDerivation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elnedex.superclass.R;
import com.elnedex.superclass.config.AppConfig;
import com.elnedex.superclass.exp.DataCenter;
import com.elnedex.superclass.games.list.GamePrefs;
import com.elnedex.superclass.games.ogchoiceGame.model.ChoiceQuestion;
import com.elnedex.superclass.games.ogchoiceGame.model.ImageInfo;

import java.io.File;

/**
 * 数据库连接管理类.
 */
public class QuestionDatabase {

    //查询的表
    public static final String TABLE_NAME = "tw_question";

    //ID列
    public static final String COLUMN_ID = "";

    // 题目ID列
    public static final String COLUMN_PLACEHOLDER = "";

    // 题目结构化信息
    public static final String COLUMN_QUESTION = "question";

    // 题目图片
    public static final String COLUMN_IMAGES = "images";

    // 选项A
    public static final String COLUMN_ANSWER_A = "answerA";

    // 选项B
    public static final String COLUMN_ANSWER_B = "answerB";

    // 选项C
    public static final String COLUMN_ANSWER_C = "answerC";

    // 选项D
    public static final String COLUMN_ANSWER_D = "answerD";

    // 选项E
    public static final String COLUMN_ANSWER_E = "answerE";

    // 正确答案
    public static final String COLUMN_RIGHT_ANSWER = "rightAnswer";

    // 错误解析
    public static final String COLUMN_EXPLAIN = "explain";

    // 错误解析图片
    public static final String COLUMN_EXPLAIN_IMAGES = "explainImages";

    //单例对象
    private static QuestionDatabase instance;
    /**
     * Assigned in the constructor from openDatabase, so it stays null when opening failed.
     */
    private SQLiteDatabase database;
    /**
     * Overwritten on every getInstance call, so it always holds the context passed most recently.
     */
    private Context appContext;

    private QuestionDatabase(Context context) {
        this.database = openDatabase(context);
        this.appContext = context;
    }

    /**
     * 获得数据库对象.
     *
     * @param context 应用上下文
     * @return 数据库对象
     */
    public static QuestionDatabase getInstance(Context context) {
        // Double-checked creation under the DataCenter class lock. Only the first call builds the
        // instance and opens the database; later calls reuse that handle whatever context they
        // pass.
        if (instance == null) {
            synchronized (DataCenter.class) {
                if (instance == null) {
                    instance = new QuestionDatabase(context);
                }
            }
        }
        instance.appContext = context;
        return instance;
    }

    /**
     * 获得打开数据库对象.
     *
     * @param context 应用上下文
     * @return 数据库对象
     */
    public SQLiteDatabase openDatabase(Context context) {
        String databaseFilename = "";
        try {
            File dbFile = context.getDatabasePath(databaseFilename);
            // The file check and the saved flag decide together. The raw resource is copied when
            // the file is missing or the flag is not true, and the flag is set to true only after
            // the copy call returns without throwing.
            boolean loadDbResult = GamePrefs.loadValue(context, databaseFilename, Boolean.class, false);
            if (!dbFile.exists() || !loadDbResult) {
                FileUtils.copyDbFromRaw(context, R.raw.cg_naojinjzw_encrypt, databaseFilename);
                GamePrefs.saveValue(context, databaseFilename, true);
            }
            database = SQLiteDatabase.openOrCreateDatabase(dbFile.getAbsolutePath(), null);
            return database;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception. Resetting the flag to false forces a fresh copy on the
        // next open, and the null return leaves the caller with no handle.
        GamePrefs.saveValue(context, databaseFilename, false);
        return null;
    }

    /**
     * 加载选择题.
     */
    public ChoiceQuestion loadQuestion(int id) {

        ChoiceQuestion ques = new ChoiceQuestion();
        Cursor mCursor = database.query(TABLE_NAME, null, COLUMN_PLACEHOLDER,//条件
                new String[]{String.valueOf(id)}, null, null, null);//排序
        // Only the first row is read. When no row matches, the empty ChoiceQuestion created above
        // is returned as is.
        if (mCursor.getCount() > 0 && mCursor.moveToNext()) {

            // id
            String partIdStr = getColumnString(mCursor, COLUMN_ID);
            ques.setId(partIdStr);

            // 题目图片
            String columnImagesStr = getColumnText(mCursor, COLUMN_IMAGES);
            // The raw images JSON is stored on the question unchanged. Only its HTML form is
            // appended to the question text below.
            ques.setImages(columnImagesStr);
            columnImagesStr = buildImageHtml(columnImagesStr);
            // 题目内容
            String columnQuestionStr = getColumnText(mCursor, COLUMN_QUESTION);
            if (!TextUtils.isEmpty(columnImagesStr)) {
                columnQuestionStr += columnImagesStr;
            }
            ques.setQuestion(columnQuestionStr);

            // 选项A
            String columnAnswerAStr = getColumnText(mCursor, COLUMN_ANSWER_A);
            ques.setAnswerA(columnAnswerAStr);

            // 选项B
            String columnAnswerBStr = getColumnText(mCursor, COLUMN_ANSWER_B);
            ques.setAnswerB(columnAnswerBStr);

            // 选项C
            String columnAnswerCStr = getColumnText(mCursor, COLUMN_ANSWER_C);
            ques.setAnswerC(columnAnswerCStr);

            // 选项D
            String columnAnswerDStr = getColumnText(mCursor, COLUMN_ANSWER_D);
            ques.setAnswerD(columnAnswerDStr);

            // 选项E
            String columnAnswerEStr = getColumnText(mCursor, COLUMN_ANSWER_E);
            ques.setAnswerE(columnAnswerEStr);

            // 正确答案
            String columnRightAnswerStr = getColumnText(mCursor, COLUMN_RIGHT_ANSWER);
            ques.setRightAnswer(columnRightAnswerStr);

            // 解析图片
            String columnExplainImagesStr = getColumnText(mCursor, COLUMN_EXPLAIN_IMAGES);
            ques.setExplainImages(columnExplainImagesStr);
            // Same pattern as the question images: the raw JSON is kept, and the tag is appended
            // to the explanation text.
            columnExplainImagesStr = buildImageHtml(columnExplainImagesStr);
            // 解析
            String columnExplainStr = getColumnText(mCursor, COLUMN_EXPLAIN);
            if (!TextUtils.isEmpty(columnExplainImagesStr)) {
                columnExplainStr += columnExplainImagesStr;
            }
            ques.setExplain(columnExplainStr);

            LogUtil.debug(ques + "");
        }
        // Runs whether or not a row was found, so the cursor is closed on both paths.
        mCursor.close();
        return ques;
    }

    /**
     * Parses the value as one JSON ImageInfo object and builds a single tag from its url. For
     * example, {"url":"a.png"} gives <img src="a.png">. Empty input, a null parse result, a
     * missing url or any exception all give an empty string, which the callers then skip.
     */
    public static String buildImageHtml(String imagesStr) {
        try {
            if (TextUtils.isEmpty(imagesStr)) {
                return "";
            }
            StringBuilder imgSb = new StringBuilder();
            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<ImageInfo>() {
            }.getType();
            ImageInfo questionImage = gson.fromJson(imagesStr, type);
            if (questionImage == null || TextUtils.isEmpty(questionImage.url)) {
                return "";
            }
            imgSb.append("<img src=\"").append(questionImage.url).append("\"");

            if (!TextUtils.isEmpty(questionImage.size)) {
                questionImage.size.split("");
            }
            imgSb.append("").append(">");
            return imgSb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //=========================== 列处理

    private String getColumnString(Cursor cursor, String column) {
        // Resolves the column index by name on every call before reading the value as a string.
        return cursor.getString(cursor.getColumnIndex(column));
    }

    private String getColumnText(Cursor mCursor, String columnName) {
        String columnStr = getColumnString(mCursor, columnName);
        // When InvalidValueChecker flags a value, it is AES-decrypted with a key derived from
        // AppConfig.textTwo and then trimmed; a null decryption result is returned as null. Values
        // that are not flagged are returned unchanged.
        if (InvalidValueChecker.isInvalid(columnStr)) {
            String key = KeyDerivation.getKey(AppConfig.textTwo);
            String decryptStr = CryptoUtils.decryptAes(columnStr, key);
            if (decryptStr != null) {
                decryptStr = decryptStr.trim();
            }
            return decryptStr;
        }
        return columnStr;
    }
}
