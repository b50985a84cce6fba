/*
 * Describes one local audio recording as a row of the local_record table: the lesson it belongs
 * to, the file path, when it was made, how long it runs, and the server's sha and vid values. Each
 * field pairs with a KEY_ column name except isSavedDB, which has no column and only tracks in
 * memory whether the row was stored.
 */
package com.elnedex.superclass.function.cdictionary.model.db;

import java.io.Serializable;

/**
 * 本地录音内容信息
 * 本地表:local_record
 */
public class ZcLocalRecordInfo implements Serializable {
    public static final String TABLE = "local_record";

    public static final String KEY_ID = "_id";
    public static final String KEY_BOOK_ID = "book_id";
    public static final String KEY_KEWEN_ID = "kewen_id";
    public static final String KEY_LOCAL_FILE = "local_file"; // 本地路径
    public static final String KEY_RECORD_TIME = "record_time"; // 录音生成时间
    public static final String KEY_RECORD_DURATION = "record_duration"; // 录音总时长
    public static final String KEY_SHA_VALUE = "sha_value"; // 服务器录音数据sha值
    public static final String KEY_VID_VALUE = "vid_value"; // 服务器录音数据编码
    public static final String KEY_RENAME = "rename"; // 重新命名

    public int mBookId;
    public int mId;
    public int mKewenId;
    public String localFile;
    /**
     * Held as a string, so its format is whatever the writer stored; nothing in this class parses
     * it.
     */
    public String recordTime;
    public int recordDuration;
    public String serverSha;
    public String serverVid;
    public String rename;
    public boolean isSavedDB; // 是否已经成功保存到数据库

    @Override
    public String toString() {
        return "LocalRecordInfo{" +
                "isSavedDB=" + isSavedDB +
                ", localFile='" + localFile + '\'' +
                ", mBookId=" + mBookId +
                ", mId=" + mId +
                ", mKewenId=" + mKewenId +
                ", recordDuration=" + recordDuration +
                ", recordTime='" + recordTime + '\'' +
                ", rename='" + rename + '\'' +
                ", serverSha='" + serverSha + '\'' +
                ", serverVid='" + serverVid + '\'' +
                '}';
    }
}
