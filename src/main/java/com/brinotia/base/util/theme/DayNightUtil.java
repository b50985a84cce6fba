package com.brinotia.base.util.theme;

import android.content.Context;

import com.brinotia.base.config.PrefsHelper;

/**
 * User display settings kept in the default preferences: night mode, the app font switch and
 * whether a coin payment asks for confirmation first.
 */
public class DayNightUtil {

    public static boolean isNightMode(Context context) {
        return PrefsHelper.getDefault(context, PrefsHelper.keyIsNight, Boolean.class, false);
    }

    /**
     * Switches night mode on or off.
     */
    public static void toggleDayNight(Context context) {
        PrefsHelper.putDefault(context, PrefsHelper.keyIsNight, !isNightMode(context));
    }

    public static void toggleNightMode(Context context) {
        toggleDayNight(context);
    }

    /**
     * True until the user ticks "do not ask again" on a payment prompt.
     */
    public static boolean needConfirm(Context context) {
        return PrefsHelper.getDefault(context, PrefsHelper.keyTishiCoinPay, Boolean.class, true);
    }

    public static void setNeedConfirm(Context context, boolean needConfirm) {
        PrefsHelper.putDefault(context, PrefsHelper.keyTishiCoinPay, needConfirm);
    }

    /**
     * 1 keeps the system font; any other value uses the app font.
     */
    public static int getTextStyle(Context context) {
        return PrefsHelper.getDefault(context, PrefsHelper.keyTextStyle, Integer.class, 0);
    }
}
