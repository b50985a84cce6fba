package com.elnedex.superclass.function.cdictionary.pinyin;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Small helpers of the dictionary views and DAOs. A character's row id in the zi table is its
 * character code.
 */
public class DisplayUtil {

    /**
     * The code of the first character, for example "好" gives 22909; "" gives 0.
     */
    public static int getHanziCode(String hanzi) {
        return TextUtils.isEmpty(hanzi) ? 0 : hanzi.charAt(0);
    }

    public static int getZiId(String zi) {
        return getHanziCode(zi);
    }

    /**
     * "?,?,?" for 3: the placeholders of an "in (...)" clause.
     */
    public static String buildPlaceholders(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(i == 0 ? "?" : ",?");
        }
        return builder.toString();
    }

    public static float getScale(Activity activity) {
        return activity.getResources().getDisplayMetrics().density;
    }
}
