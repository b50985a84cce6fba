/*
 * Names the columns of the local setting table as string constants and holds no instance data, so
 * the class is used only for its TABLE and KEY_ values.
 */
package com.elnedex.superclass.function.cdictionary.model.db;

import java.io.Serializable;

/**
 * 本地设置 信息
 */
public class ZcSetting implements Serializable{
    /**
     * With no instance fields, an instance carries no setting values even when serialized; the
     * values live only in the table these names address.
     */
    public static final String TABLE = "setting";

    public static final String KEY_ID = "_id";
    /**
     * The mixed-case names below are the literal column strings. Keep them spelled exactly so they
     * still match the table they were created with.
     */
    public static final String KEY_DICTATION_INTERVAL = "dictation_Interval";
    public static final String KEY_DICTATION_REPEAT_NUMBER = "dictation_Repeat_Number";
    public static final String KEY_DICTATION_EXPRESSION_COUNT = "dictation_Expression_Count";
    public static final String KEY_DICTATION_TYPE = "dictation_type";
    public static final String KEY_SDCARD_PATH = "sdcard_path";
    public static final String KEY_TEXT_SIZE = "text_size";
    public static final String KEY_LAST_UNIT_STUDIED_NUMBER = "last_unit_studied_number";
    public static final String KEY_AUTO_DOWNLOAD = "auto_download";
    public static final String KEY_MAIN_UNIT_PROMPT = "main_unit_prompt";
    public static final String KEY_KEWEN_FIRST_PROMPT = "kewen_first_prompt";
    public static final String KEY_RECORD_FIRST_PROMPT = "record_first_prompt";
    public static final String KEY_DICTATION_FIRST_PROMPT = "dictation_first_prompt";
    public static final String KEY_OPEN_NOTIFICATION_BAR = "open_notification_bar";
    public static final String KEY_INFO = "info";
    public static final String KEY_KKSSID = "kkssid";
    public static final String KEY_RECORD_HISTORY = "record_history";
    public static final String KEY_ALLOW_PUSH = "allow_push"; // 是否允许消息推送
    public static final String KEY_ALLOW_PUSH_VOICE = "allow_push_voice"; // 消息推送是否有声提示
    public static final String KEY_ALLOW_PUSH_VIBRATE = "allow_push_vibrate"; // 消息推送是否有震动提示
    public static final String KEY_DETAIL_SLIDING = "detail_sliding";
    public static final String KEY_MOBILE_ALOUD = "mobile_aloud";
    public static final String KEY_CURRENT_BOOK_ID = "current_book_id"; // 当前选中课本的id
    public static final String KEY_ZHINENG_JUDGE = "zhineng_judge"; //"智能判定"


}
