/*
 * Package names of the three recommended companion apps, plus three action keys for jumping to the
 * Chinese app, its app-store page or its detail page.
 */
package com.elnedex.superclass.function.otherapp.util;

public class OtherAppConstants {

    public static final String CHINESE_APP_PACKAGE = "com.yjhf.chinese";
    public static final String JUNIOR_LANGUAGE_PACKAGE = "com.hhxx.juniorlanguage";
    public static final String ENGLISH_APP_PACKAGE = "com.hhxx.english";

    public static final String JUMP_CHINESE_APPSTORE = "jumpto_chinese_appstore";//跳转到应用商店
    public static final String JUMP_CHINESE = "jumpto_chinese";//跳转到app
    public static final String JUMP_CHINESE_DETAIL = "jumpto_chinese_detail";//跳转到app详情页面

}
