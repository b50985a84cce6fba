/*
 * Holds the package name and label of one installed app, with a system flag and a uid. The
 * constructors fill at most the two names, and everything else is set afterwards.
 */
package com.elnedex.superclass.function.lockscreen.model;

/**
 * 手机上安装的一个应用（用于白名单列表）
 */
public class WhiteApp {

    private String packageName;

    private String appName;

    private boolean system;

    private int uid;

    public WhiteApp() {
    }

    /**
     * In the package-only form, appName stays null until setAppName is called.
     */
    public WhiteApp(String packageName) {
        this.packageName = packageName;
    }

    public WhiteApp(String packageName, String appName) {
        this.packageName = packageName;
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
