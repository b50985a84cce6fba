package com.brinotia.base.util.textsize;

import android.app.Activity;

import com.brinotia.base.config.PrefsHelper;

/**
 * The app-wide text size: 0 smallest, 1 default, up to 4 largest.
 */
public class TextSizeManager {

    private static final String KEY_TEXT_SIZE = "key_textsize";

    public static int getTextSizeType(Activity activity) {
        return PrefsHelper.getDefault(activity, KEY_TEXT_SIZE, Integer.class, 1);
    }
}
