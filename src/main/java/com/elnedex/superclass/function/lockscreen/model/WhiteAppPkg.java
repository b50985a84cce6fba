/*
 * Holds only a package name. The empty constructor and the setter let it be filled field by field.
 */
package com.elnedex.superclass.function.lockscreen.model;

/**
 * 白名单中的一条记录（表 white_app_info 的 packageName 列）
 */
public class WhiteAppPkg {

    private String packageName;

    public WhiteAppPkg() {
    }

    public WhiteAppPkg(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
