/*
 * Counts actions per key per day in the file_donum preferences. Each key stores its count and,
 * under "time_" plus the key, the time of the last daily reset. Reads reset the count when that
 * time is not today, and addDoNum builds on that read.
 */
package com.brinotia.base.config;

import android.app.Application;

import com.brinotia.base.ThirdPartyInitializer;
import com.brinotia.base.util.DateUtil;
import com.brinotia.base.util.LogUtil;

/**
 * 记录每天次数变化
 */
public class DailyCounter {
    public static final String TAG = "b";

    public static String spFileName = "file_donum";

    /**
     * This is true once today's count has reached the limit; for example, a limit of 3 with a
     * count of 3 returns true.
     */
    public static boolean reachedLimit(String key, int limit) {
        int time = getTodayNum(key);
        if (time >= limit) {
            return true;
        }
        return false;
    }

    public static int getTodayNum(String key) {
        Application app = ThirdPartyInitializer.application;
        int num = PrefsHelper.get(app, spFileName, key, Integer.class, 0);

        //判断是否当天
        long cacheTime = PrefsHelper.get(app, spFileName, "time_" + key, Long.class, 0L);
        // A stored time of 0 means the key was never used, and it is treated the same as a
        // different day.
        boolean isSameDay = cacheTime == 0 ? false : DateUtil.isToday(cacheTime);

        LogUtil.debug(TAG + " getTodayNum cacheNum=" + num
                + " isSameDay=" + isSameDay + "  cacheTime=" + DateUtil.formatChineseDate(cacheTime));

        // The reset also stores the current time, so the timestamp marks the first access of the
        // day and later increments do not move it. For example, a count of 5 from yesterday reads
        // as 0 today.
        if (!isSameDay) {
            num = 0;
            PrefsHelper.put(app, spFileName, key, num);
            PrefsHelper.put(app, spFileName, "time_" + key, System.currentTimeMillis());
        }

        return num;
    }

    /**
     * Adding goes through getTodayNum, so a stale count resets first; for example, with 2 already
     * done today, addDoNum(key, 1) stores and returns 3.
     */
    public static int addDoNum(String key, int num) {
        num = getTodayNum(key) + num;
        PrefsHelper.put(ThirdPartyInitializer.application, spFileName, key, num);

        LogUtil.debug(TAG + " addDoNum newNum=" + num);
        return num;
    }

}
