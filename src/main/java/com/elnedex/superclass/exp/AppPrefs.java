/*
 * Holds the preference key names used across the app and thin static wrappers that pass reads and
 * writes to PrefsHelper. Most methods use one shared default file, while the InFile pair lets the
 * caller name the file. The typed getters only fix the Class handed to PrefsHelper. The Default
 * variants fetch the context from MyApplication.getAppContext, so they need no caller context but
 * depend on the application providing one.
 */
package com.elnedex.superclass.exp;

import android.content.Context;

import com.brinotia.base.config.PrefsHelper;
import com.elnedex.superclass.MyApplication;

public class AppPrefs {

    /**
     * Each constant is the key string itself, so changing a string makes data already saved under
     * the old key unreachable through that constant.
     */
    public static final String PRE_OPERATE_UPDATE_TIME_KEY = "key_pre_operateupd_time";
    public static final String HAS_USERINFO_NOT_UPLOADED_KEY = "key_has_userinfo_unupload";
    public static final String SELECT_LOCK_MUSIC_KEY = "key_select_lockmuick";

    public static final String LAST_GET_UPDATE_TIME_KEY = "key_last_getupdate_time";

    public static final String LAST_GET_UPDATE_CONTENT_KEY = "key_last_getupdate_content";

    public static final String START_COUNT_KEY = "key_start_count";

    public static final String AD_PROPERTY_KEY = "key_ad_property";//广告属性

    public static final String FEED_AD_TIME_KEY = "key_feed_ad_time";//信息流时间

    public static final String IS_RECOMMENDED_KEY = "key_is_recommended";//是否推荐用户

    public static final String CSJ_APP_ID_KEY = "key_csj_app_id";
    public static final String CSJ_SPLASH_POS_ID_KEY = "key_csj_splash_pos_id";
    public static final String CSJ_REWARD_VIDEO_POS_ID_KEY = "key_csj_reward_video_pos_id";
    public static final String CSJ_BANNER_EXPRESS_POS_ID_KEY = "key_csj_banner_express_pos_id";
    public static final String CSJ_FEED_AD_POS_ID_KEY = "key_csj_feed_ad_pos_id";

    public static final String FIRST_USE_TIME_KEY = "key_firstuse_time";//首次打开时间

    public static final String FIRST_USE_TIME_SERVER_KEY = "key_firstuse_time_server";//服务器返回首次打开时间

    public static final String FIRST_USE_VERSION_KEY = "key_firstuse_version";//首次使用的版本号

    public static final String SAFE_TIME_OPEN_NUM_KEY = "key_safetime_opennum";//保险时间开启的数量
    public static final String WX_LOGIN_OPENID_KEY = "key_wxlogin_openid";//微信登录的OpenID
    public static final String WX_LOGIN_ACCESS_TOKEN_KEY = "key_wxlogin_accesstoken";
    public static final String IS_SHOW_FINISHED_TASK_KEY = "isshow_finished_task";
    public static final String LAST_STUDY_TIME_KEY = "key_last_study_time";//最后学习时间
    public static final String SELECT_THEME_COLOR_KEY = "key_select_theme_color";//选择主题色彩
    public static final String LAST_ARTICLE_TYPE_KEY = "key_last_article_type";//最后打开文章类型
    public static final String WRITE_ARTICLE_TITLE_KEY = "WRITE_ARTICLE_TITLE";//放置打开文章窗口标题
    public static final String WRITE_ARTICLE_CONTENT_KEY = "WRITE_ARTICLE_CONTENT";//放置打开文章窗口内容
    public static final String PRESHOW_PRIVACY_DIALOG_TIME_KEY = "key_preshow_privacydia_time";//预下显示用户协议对话框的时间
    public static final String PRESHOW_PERMISSION_TIME_KEY = "key_preshow_permission_time";//预下显示权限对话框的时间
    public static final String IS_GET_NEW_USER_GOLD_KEY = "key_is_get_newusergold";
    /**
     * Every method except savePrefInFile and getPrefInFile reads or writes this file;
     * ExpTaskManager keeps its own file, so the same key in both places does not collide.
     */
    private static final String DEFAULT_PREFS_FILE_NAME = "shared_deffile_name";
    public static final String FILE_START_DATA = "file_startdata";

    /**
     * Returns the result of PrefsHelper.put so callers can check the write.
     */
    public static <T> boolean savePref(Context context, String key, T type) {
        return PrefsHelper.put(context, DEFAULT_PREFS_FILE_NAME, key, type);
    }

    /**
     * The raw Class argument tells PrefsHelper which stored type to read, and defValue is handed
     * on as the fallback; T is inferred from defValue, so the two should agree.
     */
    public static <T> T getPref(Context context, String key, Class type, T defValue) {
        return PrefsHelper.get(context, DEFAULT_PREFS_FILE_NAME, key, type, defValue);
    }

    /**
     * Same as savePref but for a caller-named file, and the result of PrefsHelper.put is dropped.
     */
    public static <T> void savePrefInFile(Context context, String fileName, String key, T type) {
        PrefsHelper.put(context, fileName, key, type);
    }

    public static <T> T getPrefInFile(Context context, String fileName, String key, Class type, T defValue) {
        return PrefsHelper.get(context, fileName, key, type, defValue);
    }

    /**
     * T is inferred only from defaultVal while the read type is fixed to Boolean, so a default of
     * another type leaves T and the stored type out of step; the Int and String getters below
     * follow the same pattern.
     */
    public static <T> T getBooleanPref(Context context, String key, T defaultVal) {
        return PrefsHelper.get(context, DEFAULT_PREFS_FILE_NAME, key, Boolean.class, defaultVal);
    }

    public static <T> T getIntPref(Context context, String key, T defaultVal) {
        return PrefsHelper.get(context, DEFAULT_PREFS_FILE_NAME, key, Integer.class, defaultVal);
    }

    public static <T> T getStringPref(Context context, String key, T defaultVal) {
        return PrefsHelper.get(context, DEFAULT_PREFS_FILE_NAME, key, String.class, defaultVal);
    }

    /**
     * Long is read only through this context-free form, which, like the other Default getters,
     * takes the application context so it can be called from code that holds no Context.
     */
    public static <T> T getLongPrefDefault(String key, T default_val) {
        Context appContext = MyApplication.getAppContext();
        return PrefsHelper.get(appContext, DEFAULT_PREFS_FILE_NAME, key, Long.class, default_val);
    }

    public static <T> T getBooleanPrefDefault(String key, T default_val) {
        Context appContext = MyApplication.getAppContext();
        return PrefsHelper.get(appContext, DEFAULT_PREFS_FILE_NAME, key, Boolean.class, default_val);
    }

    public static <T> T getIntPrefDefault(String key, T default_val) {
        Context appContext = MyApplication.getAppContext();
        return PrefsHelper.get(appContext, DEFAULT_PREFS_FILE_NAME, key, Integer.class, default_val);
    }

    public static <T> T getStringPrefDefault(String key, T default_val) {
        Context appContext = MyApplication.getAppContext();
        return PrefsHelper.get(appContext, DEFAULT_PREFS_FILE_NAME, key, String.class, default_val);
    }
}
