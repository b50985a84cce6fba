/*
 * Stand-in for the Crasheye crash-reporting SDK (com.xsj.crasheye), a service that is not rebuilt.
 * Nothing is sent anywhere: init remembers the app key and script exceptions are written to the log.
 */
package com.xsj.crasheye;

import android.content.Context;
import android.util.Log;

public final class Crasheye {

    private static final String TAG = "Crasheye";
    private static String appKey;

    private Crasheye() {
    }

    public static void init(Context context, String key) {
        appKey = key;
        Log.i(TAG, "init appKey=" + key);
    }

    public static void sendScriptException(String name, String reason, String language) {
        Log.w(TAG, "script exception (" + language + ") " + name + ": " + reason + (appKey == null ? " [not initialised]" : ""));
    }
}
