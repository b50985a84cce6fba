/*
 * Ends the app by killing the current process.
 */
package com.elnedex.superclass.util.appstore;

import android.os.Process;

/**
 * 退出应用
 */
public class ExitHelper {

    /**
     * 调用方先关闭页面，这里结束应用进程
     */
    public static void exitApp() {
        Process.killProcess(Process.myPid());
    }
}
