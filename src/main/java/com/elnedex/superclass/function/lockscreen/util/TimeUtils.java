/*
 * Formats dates and durations for the lock-screen study screens. Each call builds its own
 * SimpleDateFormat in the default locale and time zone, so no formatter is shared between callers.
 */
package com.elnedex.superclass.function.lockscreen.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 锁屏学习用的时间格式化
 */
public class TimeUtils {

    /**
     * Indexed by DAY_OF_WEEK minus 1. Calendar numbers Sunday 1 through Saturday 7, so Sunday
     * comes first here.
     */
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** 时:分，例如 08:05 */
    public static String getDate2ShortHmStr(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
    }

    /** 年-月-日，学习列表按它分组 */
    public static String getTimestamp2Date(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /** 月日，例如 03月08日 */
    public static String getTimestamp2ShortStr(Date date) {
        return new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(date);
    }

    /** 星期几 */
    public static String getWeekTypeStr(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** 今天是星期几：1 星期日 … 7 星期六（Calendar.DAY_OF_WEEK） */
    public static int getTodayWeekInt() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 倒计时文字：不足一小时为 分:秒，否则 时:分:秒；负数按 0 算
     */
    public static String getFormatMS(long millis) {
        // Leftover milliseconds are dropped, not rounded. For example, 3,725,000 ms is 3725 s,
        // which gives hour 1, minute 2, second 5 and prints 01:02:05. 125,999 ms becomes 125 s and
        // prints 02:05.
        long sec = Math.max(0, millis) / 1000;
        long hour = sec / 3600;
        long minute = (sec % 3600) / 60;
        long second = sec % 60;
        if (hour > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minute, second);
    }
}
