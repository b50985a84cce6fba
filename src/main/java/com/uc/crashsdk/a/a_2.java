/*
 * Static logging helpers that either write to Android's Log or hand the message to native code.
 */
package com.uc.crashsdk.a;

import android.util.Log;

import com.uc.crashsdk.JNIBridge;

public final class a_2 {
    /**
     * a(msg), b(msg), a(tag, msg) and a(tag, msg, throwable) log only when g.O() returns true and
     * otherwise drop the message; the one-argument forms always use the tag "crashsdk".
     */
    public static void a(String msg) {
        if (com.uc.crashsdk.g.O()) {
            Log.d("crashsdk", msg);
        }
    }
    public static void b(String msg) {
        if (com.uc.crashsdk.g.O()) {
            Log.w("crashsdk", msg);
        }
    }
    public static void a(String tag, String msg) {
        if (com.uc.crashsdk.g.O()) {
            Log.i(tag, msg);
        }
    }
    /**
     * The throwable is optional; null picks the Log.e overload without a stack trace.
     */
    public static void a(String tag, String msg, Throwable throwable) {
        if (com.uc.crashsdk.g.O()) {
            if (throwable == null) {
                Log.e(tag, msg);
            } else {
                Log.e(tag, msg, throwable);
            }
        }
    }
    /**
     * b, c and d do not check g.O(). When b.d_151 is set, they pass the message and a fixed level
     * number to JNIBridge.nativeLog; otherwise they write to Log at info, warning or error.
     */
    public static void b(String tag, String msg) {
        if (com.uc.crashsdk.b.d_151) {
            JNIBridge.nativeLog(4, tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }
    public static void c(String tag, String msg) {
        if (com.uc.crashsdk.b.d_151) {
            JNIBridge.nativeLog(5, tag, msg);
        } else {
            Log.w(tag, msg);
        }
    }
    public static void d(String tag, String msg) {
        if (com.uc.crashsdk.b.d_151) {
            JNIBridge.nativeLog(6, tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }
}
