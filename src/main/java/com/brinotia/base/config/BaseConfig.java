package com.brinotia.base.config;

/**
 * Account settings the app hands to the base library.
 */
public class BaseConfig {

    /**
     * Customer service QQ number; AppUtils.openDefaultQQChat opens a chat with it.
     */
    public static String qqAppId;

    public static String encryptKey;
}
