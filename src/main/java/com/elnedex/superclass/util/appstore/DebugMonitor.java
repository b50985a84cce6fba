/*
 * Turns on StrictMode thread and VM policies that detect every check and only log violations, and
 * does this only when isDebug is true.
 */
package com.elnedex.superclass.util.appstore;

import android.os.StrictMode;

/**
 * 调试包下开启 StrictMode 监控，违规只写日志
 */
public class DebugMonitor {

    public static void startMonitor(boolean isDebug) {
        if (!isDebug) {
            return;
        }
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
    }
}
