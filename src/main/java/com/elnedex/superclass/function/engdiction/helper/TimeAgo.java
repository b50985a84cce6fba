/*
 * Formats a past timestamp as a short relative phrase such as "3分钟前" by comparing it with the
 * current clock. formatTimeAgo picks a unit by fixed thresholds, and the private helpers derive
 * each unit by successive truncating divisions from milliseconds. A result of zero in any unit is
 * shown as 1.
 */
package com.elnedex.superclass.function.engdiction.helper;

/**
 * 时间转化；[x]前
 */
public class TimeAgo {
    private static final String SUFFIX_SECOND = "秒前";
    private static final String SUFFIX_MINUTE = "分钟前";
    private static final String SUFFIX_HOUR = "小时前";
    private static final String SUFFIX_DAY = "天前";
    private static final String SUFFIX_MONTH = "月前";
    private static final String SUFFIX_YEAR = "年前";
    private static final long MILLIS_PER_DAY = 86400000L;

    public static String formatTimeAgo(long timeGiven) {
        long durationInMillis = System.currentTimeMillis() - timeGiven;
        // A future timestamp gives a negative duration, lands here, and is shown as 1秒前.
        if (durationInMillis < 60000L) {
            long second = toSeconds(durationInMillis);
            return (second <= 0 ? 1 : second) + SUFFIX_SECOND;
        }

        // From 45 minutes on, hours are used; 50 minutes gives toHours 0, which is shown as 1小时前.
        if (durationInMillis < 45 * 60000L) {
            long min = toMinutes(durationInMillis);
            return (min <= 0 ? 1 : min) + SUFFIX_MINUTE;
        }

        if (durationInMillis < MILLIS_PER_DAY) {
            long hour = toHours(durationInMillis);
            return (hour <= 0 ? 1 : hour) + SUFFIX_HOUR;
        }

        // Between one and two days, the text is always 昨天.
        if (durationInMillis < 2 * MILLIS_PER_DAY) {
            return "昨天";
        }

        if (durationInMillis < 30 * MILLIS_PER_DAY) {
            long day = toDays(durationInMillis);
            return (day <= 0 ? 1 : day) + SUFFIX_DAY;
        }

        // Months are 30-day blocks, so 40 days gives 1月前. From 336 days, toYears returns 0 until
        // 365 days are reached, and that 0 is shown as 1年前.
        if (durationInMillis < 336 * MILLIS_PER_DAY) {
            long month = toMonths(durationInMillis);
            return (month <= 0 ? 1 : month) + SUFFIX_MONTH;
        }

        long year = toYears(durationInMillis);
        return (year <= 0 ? 1 : year) + SUFFIX_YEAR;
    }

    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toDays(date) / 365L;
    }

}
