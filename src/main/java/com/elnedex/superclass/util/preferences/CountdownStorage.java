/*
 * Stores a countdown target, a name plus a time in milliseconds, in app preferences and derives
 * the days left from it. getLeftDays clears both stored values once its count goes negative.
 * Because of this, isCountDownValid and getCountDownText can also reset an expired target just by
 * reading it.
 */
package com.elnedex.superclass.util.preferences;

import android.content.Context;
import android.text.TextUtils;

import com.brinotia.base.util.DateUtil;
import com.brinotia.base.util.LogUtil;
import com.elnedex.superclass.exp.AppPrefs;

import java.util.Calendar;

public class CountdownStorage {
    private static final String NAME_KEY = "countdown_name";
    private static final String TIME_KEY = "countdown_time";


    public static boolean isCountDownValid(Context context) {
        String name = getName(context);
        long time = getTime(context);
        int days = getLeftDays(context);
        LogUtil.debug( "countDownLeftDays leftDays=" + days + " time=" + time + " name=" + name);
        // Valid means a non-empty name, a positive time and a non-negative day count. name and
        // time are read before getLeftDays clears them, but a negative count alone makes the
        // result false.
        return !TextUtils.isEmpty(name) && time > 0 && days >= 0;
    }

    public static int getLeftDays(Context context) {
        long time = getTime(context);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        // A negative count is treated as an expired target, which triggers the clearing below.
        int days = DateUtil.daysBetween(Calendar.getInstance(),cal);
        LogUtil.debug("countDownLeftDays leftDays=" + days);
        if (days < 0) {
            saveTime(context, 0);
            saveName(context, "");
        }
        return days;
    }

    public static String getCountDownText(Context context) {
        String name = getName(context);
        int days = getLeftDays(context);
        // Read after getLeftDays; if the target had expired, days is negative and the text stays
        // empty anyway.
        long time = getTime(context);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);

        String countDown = "";
        if (days >= 0) {
            // Calendar.MONTH is 0-based, so adding 1 gives months 1 to 12.
            countDown = "距离" + cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月" + cal.get(Calendar.DATE) + "日" + name;
        }
        return countDown;
    }

    public static void saveName(Context context, String name) {
        AppPrefs.savePref(context, NAME_KEY, name);
    }

    public static String getName(Context context) {
        return AppPrefs.getStringPref(context, NAME_KEY, "");
    }

    public static void saveTime(Context context, long calendar) {
        AppPrefs.savePref(context, TIME_KEY, calendar);
    }

    public static long getTime(Context context) {
        // 0 is the default and means no countdown is set.
        return AppPrefs.getPref(context, TIME_KEY, Long.class, 0L);
    }
}
