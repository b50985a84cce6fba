/*
 * Tracks a daily chat-use allowance in app preferences. A base limit, ad-reward extras and a VIP
 * bonus make up the total, and the stored used count is subtracted to give what remains.
 * consumeOne spends reward extras before touching the used count. resetIfNewDay zeroes both
 * counters on a new day, but no getter calls it, so callers must invoke it before reading.
 */
package com.elnedex.superclass.util.chatquota;

import android.content.Context;

import com.brinotia.base.util.LogUtil;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.exp.AppPrefs;
import com.elnedex.superclass.wxlogin.VipStatus;

import java.util.Calendar;

public class ChatQuota {

    /**
     * 每次奖励增加的次数
     */
    public static int baseDailyCount = 10;
    /**
     * 每天的基础次数
     */
    public static int dailyLimit = 30;

    /**
     * 已用的次数
     */
    public static final String KEY_USED_COUNT = "key_used_count";
    /**
     * 观看广告获得的增加次数
     */
    public static final String KEY_ADD_COUNT = "key_add_count";
    /**
     * 上次重置时间
     */
    public static final String KEY_RESET_TIME = "key_chatdata_resettime";

    /**
     * 高级用户额外获得的次数
     */
    public static int bonusCount = dailyLimit;

    /**
     * 获取剩余次数
     *
     * @return
     */
    public static int getRemaining() {
        // The result is not clamped, so a total of 30 with 32 used returns -2.
        return getTotal() - getUsed();
    }

    /**
     * 总次数(基础次数+奖励次数+高级用户额外次数)
     *
     * @return
     */
    public static int getTotal() {
        // A non-VIP user with dailyLimit 30 and 10 reward uses gets a total of 40. bonusCount took
        // dailyLimit's value when the class was initialised, so reassigning dailyLimit later
        // leaves the VIP bonus unchanged.
        return dailyLimit + getAddCount() + (VipStatus.isVip() ? bonusCount : 0);
    }

    /**
     * 已使用次数
     *
     * @return
     */
    public static int getUsed() {
        return AppPrefs.getIntPref(MyApplication.getAppContext(), KEY_USED_COUNT, 0);
    }

    /**
     * 使用一次, 优先扣除奖励次数
     */
    public static void consumeOne() {
        int extraCnt = AppPrefs.getIntPref(MyApplication.getAppContext(), KEY_ADD_COUNT, 0);
        LogUtil.debug("addUsedOnce***addByAd=" + extraCnt);
        // Spending a reward use lowers the add count, and so getTotal, rather than raising
        // getUsed. Either way getRemaining drops by one: a non-VIP user with add 10 and used 0 has
        // 40 remaining, then 39. Nothing checks for uses left.
        if (extraCnt > 0) {
            AppPrefs.savePref(MyApplication.getAppContext(), KEY_ADD_COUNT, extraCnt - 1);
        } else {
            //1.获取已使用次数
            int used = getUsed();
            LogUtil.debug("addUsedOnce***used=" + used);
            //2.更新已使用次数
            AppPrefs.savePref(MyApplication.getAppContext(), KEY_USED_COUNT, used + 1);
        }
    }

    /**
     * 增加一次奖励次数
     */
    public static void addBaseCount() {
        // Each reward adds baseDailyCount (10 unless reassigned), so two rewards store 20.
        int addByAd = AppPrefs.getIntPref(MyApplication.getAppContext(), KEY_ADD_COUNT, 0) + baseDailyCount;
        AppPrefs.savePref(MyApplication.getAppContext(), KEY_ADD_COUNT, addByAd);
    }

    /**
     * 获取奖励的次数
     * @return 奖励的次数
     */
    public static int getAddCount() {
        return AppPrefs.getIntPref(MyApplication.getAppContext(), KEY_ADD_COUNT, 0);
    }

    /**
     * 跨天时重置次数并更新重置时间
     */
    public static void resetIfNewDay() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_YEAR);

        Context appContext = MyApplication.getAppContext();
        Long resetTime = AppPrefs.getPref(appContext, KEY_RESET_TIME, Long.class, 0L);

        Calendar resetDay = Calendar.getInstance();
        resetDay.setTimeInMillis(resetTime);

        // DAY_OF_YEAR repeats every year, so the year must match too. Dates come from the device's
        // default time zone.
        boolean sameDay = resetDay.get(Calendar.DAY_OF_YEAR) == day
                && resetDay.get(Calendar.YEAR) == calendar.get(Calendar.YEAR);
        LogUtil.debug("isSameDay==" + sameDay);
        // Runs on first use (stored time 0) or when the year or day-of-year differs. Clears both
        // used and extra counts, so reward uses do not carry into the next day.
        if (resetTime == 0 || !sameDay) {
            AppPrefs.savePref(MyApplication.getAppContext(), KEY_USED_COUNT, 0);
            AppPrefs.savePref(MyApplication.getAppContext(), KEY_ADD_COUNT, 0);
            AppPrefs.savePref(appContext, KEY_RESET_TIME, calendar.getTimeInMillis());
        }
    }
}
