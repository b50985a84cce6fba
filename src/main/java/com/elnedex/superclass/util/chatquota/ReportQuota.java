/*
 * Caps chat reports at 20 per day, keeping the count and the last reset time in a dedicated
 * preferences file through PrefsHelper. getReportsToday calls resetIfNewDay first, so addReports
 * and getRemainingReports both see a zeroed count once the day changes.
 */
package com.elnedex.superclass.util.chatquota;

import com.brinotia.base.config.PrefsHelper;
import com.brinotia.base.util.LogUtil;
import com.elnedex.superclass.MyApplication;

import java.util.Calendar;

public class ReportQuota {

    protected static final String LOG_TAG = "b";
    public static final String PREFS_FILE = "file_chat_report";
    public static final String REPORT_PREFIX = "report_chat_";
    public static final String KEY_REPORT_COUNT_TODAY = "reportnum_today";
    /**
     * 上次重置时间
     */
    public static final String KEY_REPORT_RESET_TIME = "reportnum_reset_time";
    public static final int DAILY_REPORT_LIMIT = 20;

    /**
     * Clears the count on first use (stored time 0) or when the year or day-of-year differs from
     * the stored reset time.
     */
    public static void resetIfNewDay() {
        Calendar cal = Calendar.getInstance();
        Long resetTime = getPref(KEY_REPORT_RESET_TIME, Long.class, 0L);
        Calendar resetDay = Calendar.getInstance();
        resetDay.setTimeInMillis(resetTime);
        // DAY_OF_YEAR alone would match the same date a year later, so the year must match too.
        boolean sameDay = resetDay.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
                && resetDay.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR);
        LogUtil.debug("isSameDay==" + sameDay);
        if (resetTime == 0
                || !sameDay) {
            putPref(KEY_REPORT_COUNT_TODAY, 0);
            putPref(KEY_REPORT_RESET_TIME, cal.getTimeInMillis());
        }
    }

    /**
     * 增加今天已举报的数量
     */
    public static void addReports(int count) {
        // Reading through getReportsToday applies any pending day rollover before adding. The
        // count is not checked against DAILY_REPORT_LIMIT here.
        putPref(KEY_REPORT_COUNT_TODAY, getReportsToday() + count);
    }

    /**
     * 获取今天已举报的数量
     */
    public static int getReportsToday() {
        resetIfNewDay();
        return getPref(KEY_REPORT_COUNT_TODAY, Integer.class, 0);
    }

    /**
     * 获取剩余可举报的数量
     */
    public static int getRemainingReports() {
        // The result is not clamped at zero, so 23 reports give -3.
        return DAILY_REPORT_LIMIT - getReportsToday();
    }

    /**
     * These helpers read from the same preferences file, each with a fixed stored type. The
     * counters use getPref, which takes the type as an argument.
     */
    public static <T> T getStringPref( String key, T defVal) {
        return PrefsHelper.get(MyApplication.getAppContext(), PREFS_FILE, key, String.class, defVal);
    }

    public static <T> T getIntPref( String key, T defVal) {
        return PrefsHelper.get(MyApplication.getAppContext(), PREFS_FILE, key, Integer.class, defVal);
    }

    public static <T> T getBooleanPref( String key, T defVal) {
        return PrefsHelper.get(MyApplication.getAppContext(), PREFS_FILE, key, Boolean.class, defVal);
    }

    /**
     * 保存用户偏好设置，将key-value存储到 SharePreferences 中
     *
     * @param key preference存储键，一般限定为相应的常量
     * @param value 相对应key的value值
     *
     */
    public static <T> void putPref( String key, T value) {
        PrefsHelper.put(MyApplication.getAppContext(), PREFS_FILE, key, value);
    }

    public static <T> T getPref( String key, Class type, T defVal) {
        return PrefsHelper.get(MyApplication.getAppContext(), PREFS_FILE, key, type, defVal);
    }
}
