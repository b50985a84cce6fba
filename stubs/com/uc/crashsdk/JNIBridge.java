/*
 * Stand-in for the UC crash SDK's JNI bridge (com.uc.crashsdk.JNIBridge). There is no native
 * library here: nativeLog writes the line with android.util.Log at the given priority
 * (4 info, 5 warn, 6 error, as the caller passes them).
 */
package com.uc.crashsdk;

import android.util.Log;

public final class JNIBridge {

    private JNIBridge() {
    }

    public static void nativeLog(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }
}
