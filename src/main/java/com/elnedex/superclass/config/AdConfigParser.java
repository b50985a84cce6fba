/*
 * Holds ad and refresh settings as mutable statics with defaults, and parseConfig overwrites them
 * from a "key=value&key=value" string. Time values arrive in seconds and are stored in
 * milliseconds; two of them are written into VideoAdManager. A bad pair stops the parse, keeps the
 * values set before it, and is logged and reported.
 */
package com.elnedex.superclass.config;

import android.text.TextUtils;

import com.brinotia.base.util.CrashUtil;
import com.brinotia.base.util.LogUtil;
import com.elnedex.superclass.ad.VideoAdManager;
import com.elnedex.superclass.server.HttpRequestHelper;

/**
 * 视频广告的配置信息
 *
 */
public class AdConfigParser {
    private static final String KEY_SUCCESS_TIMER_PERIOD = "stp";
    private static final String KEY_FAIL_TIMER_PERIOD = "ftp";
    private static final String KEY_MMV_GROUP = "mmvg";
    private static final String KEY_MMV_COUNT = "mmvc";
    private static final String KEY_TS_CATEGORY = "tsRcat";
    private static final String KEY_GL_CATEGORY = "glRcat";
    public static final boolean DEBUG_FLAG = false;
    public static final boolean ENABLED_FLAG = true;
    public static final int MAX_TRIES = 3;
    public static final int MAX_RETRY = 4;
    public static String PLACEHOLDER_CHAR = "？";
    public static int MAX_COUNT = 50;
    public static int MIN_COUNT = 10;
    /**
     * Default is 15 seconds in milliseconds; parsing a tsRcat value replaces it.
     */
    public static int TS_REFRESH_PERIOD = 15*1000;
    public static int GL_REFRESH_PERIOD = 3 * 1000;

    /**
     * 解析形如 key1=value1&key2=value2 的配置，时间类的值以秒为单位
     */
    public static void parseConfig(String value) {
        // A null or empty string leaves every default as is.
        if (TextUtils.isEmpty(value)) return;
        try {
            String[] args = value.split("&");
            for (String s : args) {
                // A pair without "=" throws at the index below and ends parsing; for a value with
                // extra "=" signs only the part before the second one is read.
                String[] keyValue = s.split("=");
                String key = keyValue[0];
                String value1 = keyValue[1];
                if (key.equals(KEY_SUCCESS_TIMER_PERIOD)) {
                    // For example "stp=5" sets the success period to 5000 ms.
                    VideoAdManager.successTimerPeriod = Integer.parseInt(value1) * 1000;
                } else if (key.equals(KEY_FAIL_TIMER_PERIOD)) {
                    VideoAdManager.failTimerPeriod = Integer.parseInt(value1) * 1000;
                } else if (key.equals(KEY_MMV_GROUP)) {
                    // Both count keys are stored as given, with no seconds conversion.
                    MAX_COUNT = Integer.parseInt(value1);
                } else if (key.equals(KEY_MMV_COUNT)) {
                    MIN_COUNT = Integer.parseInt(value1);
                }else if (key.equals(KEY_TS_CATEGORY)) {
                    TS_REFRESH_PERIOD = Integer.parseInt(value1) * 1000;
                }else if (key.equals(KEY_GL_CATEGORY)) {
                    GL_REFRESH_PERIOD = Integer.parseInt(value1) * 1000;
                }

            }
        } catch (Exception e){
            e.printStackTrace();
            LogUtil.error("VideoAdConfig 视频广告解析异常 "+e);
            CrashUtil.reportException("视频广告解析异常", HttpRequestHelper.getStackTraceString(e));
        }
    }
}
