package com.brinotia.base.util;

import android.util.Log;

/**
 * Debug output that the app turns off in release builds.
 */
public class DebugLog {

    public static boolean enabled = true;

    private static final String TAG = "DebugLog";

    public static void print(String msg) {
        if (enabled) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
