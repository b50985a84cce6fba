package com.brinotia.base.config;

/**
 * Settings of the base library that the app fills in at start.
 */
public class AppConfig {

    /**
     * Folder for downloads; set by ThirdPartyInitializer.initApp and ends with a separator.
     */
    public static String downloadPath;

    /**
     * Asset path of the app font. Empty means the system font is kept.
     */
    public static String fontPath;

    /**
     * Class name of the AVLoadingIndicatorView indicator used by the loading dialogs.
     */
    public static String loadingIndicator;

    public static String keySource = "";

    /**
     * Link to the app's download page, used when sharing the app.
     */
    public static String appUrl;

    public static String qqServiceKey;
}
