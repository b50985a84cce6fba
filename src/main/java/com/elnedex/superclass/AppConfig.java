package com.elnedex.superclass;

/**
 * Build-time constants. This is a different class from com.elnedex.superclass.config.AppConfig,
 * which MyApplication and DataCenter import.
 */
public final class AppConfig {

    public static final boolean IS_DEBUG = false;

    /**
     * applicationId
     */
    public static final String PACKAGE_NAME = "com.elnedex.superclass";

    public static final String BUILD_TYPE = "release";

    /**
     * 渠道号
     */
    public static final String CHANNEL = "yingyongbao";

    /**
     * versionCode
     */
    public static final int VERSION_CODE = 10;

    /**
     * versionName
     */
    public static final String VERSION_NAME = "1.1.5";

}
