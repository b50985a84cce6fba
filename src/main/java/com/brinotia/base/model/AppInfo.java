/*
 * Plain holder filled through setters. Only the package name has a getter, so the name, selection
 * flag and uid can be set but not read back through this class.
 */
package com.brinotia.base.model;

/**
 * A launchable app found on the device.
 */
public class AppInfo {

    private String appName;
    private String packageName;
    private boolean selected;
    private int uid;

    public String getPackageName() {
        return packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
