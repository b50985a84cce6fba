/*
 * Give the pixel width and height of the display an activity's window is on, read from the default
 * display's metrics. Each call fills a new DisplayMetrics.
 */
package com.elnedex.superclass.function.lockscreen.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class LCUiUtils {

    public static int getWindowsWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getWindowsHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
}
