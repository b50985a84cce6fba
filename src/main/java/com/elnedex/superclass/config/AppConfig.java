/*
 * Keeps app-wide settings as public statics: package names, size and text limits, event names,
 * third-party app ids and keys, and runtime flags. Most fields are non-final, so other code can
 * change them at runtime and every reader sees the change. setQqAppId also copies the QQ id into
 * the base library's BaseConfig so both stay equal.
 */
package com.elnedex.superclass.config;

import com.brinotia.base.config.BaseConfig;

/**
 * 基础应用的APP配置信息
 *
 */
public class AppConfig {
    public static String PKG_IDIOM = "com.brinotia.idiom";

    public static String PKG_JUNIOR_LANGUAGE = "com.hhxx.juniorlanguage";

    public static String PKG_ENGLISH = "com.hhxx.english";

    public static String PKG_JUNIOR_MATH = "com.junior.math";

    public static String PKG_XUEBA = "com.iam.xueba";

    public static int SIZE_LIMIT = 10000;

    public static final int GRID_COLUMNS = 4;

    public static final String USER_CANCELLED_TEXT = "已注销用户";

    public static final String CHANNEL_KEY = "YOUR_CHANNEL_KEY";
    public static final String CHANNEL_SECRET = "YOUR_CHANNEL_SECRET";

    public static boolean flagOne;
    public static boolean flagTwo;
    public static String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static String KF_ACCOUNT_ID = "YOUR_KF_ACCOUNT_ID";
    public static String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    public static String APP_ID_THREE = "YOUR_APP_ID_THREE";
    public static String SECRET_KEY = "YOUR_SECRET_KEY";
    public static String APP_ID_FOUR = "YOUR_APP_ID_FOUR";
    public static String SECRET_TOKEN = "YOUR_SECRET_TOKEN";

    public static final String VIVO_APP_STORE_URL = "http://info.appstore.vivo.com.cn/detail/3366003";

    public static final String EMPTY_TEXT_A = "";
    public static final String EMPTY_TEXT_B = "";
    public static String textOne = "";
    public static String textTwo = "";
    public static String textThree = "";
    public static final String EVENT_EXIST_GOOD_COMMENT = "exist_goodcomment";
    public static final String EVENT_EXIST_SEE_APP = "exist_seeapp";
    public static final String EVENT_ADD_QA_BY_AD_VIDEO = "addqa_by_advideo";
    public static final String EVENT_START_QA_ACTIVITY = "start_QAActivity";
    public static final String EVENT_ADD_CHAT_BY_AD_VIDEO = "addchat_by_advideo";
    public static final String EVENT_OURAPP_CLICK_TO_DETAIL = "ourapp_click_todetail";
    public static final String EVENT_OURAPP_CLICK_FROM_EXIST = "ourapp_click_fromexist";
    public static boolean flagThree;
    public static boolean flagFour;

    public static int PADDING_DP = 16;
    public static int LIMIT_X = 50;
    public static int LIMIT_Y = 500;
    public static int LIMIT_Z = 200;


    /**
     * 设置QQ的AppId，并同步到基础库的配置中
     * @param qqappid QQ的AppId
     */
    public static void setQqAppId(String qqappid) {
        QQ_APP_ID = qqappid;
        BaseConfig.qqAppId = QQ_APP_ID;
    }

    // 文章最多图片数、文章和评论的最大字数
    public static final int MAX_ARTICLE_IMAGES = 9;
    public static final int MAX_ARTICLE_LENGTH = 5000;
    public static final int MAX_COMMENT_LENGTH = 500;

    /**
     * 微信相关的静态配置，未初始化时由 wxapi 的入口页面赋值
     */
    public static boolean initialized;
    public static String appKey;
    public static String appSecret;
    public static String signKey;

    // 专注锁定中
    public static boolean focusLocking;

    public static int RETRY_COUNT = 20;
    public static int RETRY_DELAY_MS = 2000;

    /**
     * Volatile so a user id written on one thread is seen by reads on other threads without
     * locking.
     */
    public static volatile String currentUserId;

    public AppConfig() {
    }
}
