/*
 * Holds analytics event-name constants and the two send paths the reporters use. reportEvent and
 * reportEventWithMap send straight to MobclickAgent when analytics are already enabled. Otherwise
 * they first initialise Umeng, but only when the privacy policy is agreed and the store check
 * allows the SDK, and in any other case the event is dropped. reportNewUserShow sends several maps
 * for one push-display outcome and counts a showing or not-showing user once per day, using static
 * flags plus stored timestamps.
 */
package com.elnedex.superclass.util.aumeng;

import android.content.Context;
import android.text.TextUtils;

import com.brinotia.base.ThirdPartyInitializer;
import com.brinotia.base.util.DateUtil;
import com.brinotia.base.util.EventTracker;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.config.AppConfig;
import com.elnedex.superclass.exp.AppPrefs;
import com.elnedex.superclass.function.privacy.PrivacyPolicy;
import com.elnedex.superclass.util.appstore.AppStoreUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 友盟统计事件上报.
 */
public class UmengEvents
{
    public static final String EVENT_AD_NEWUSER_SHOW = "ad_newuser_show";
    public static final String EVENT_AD_NEWUSER_UNSHOW = "ad_newuser_unshow";

    public static final String EVENT_PAGE_USE_TIME = "page_use_time";
    public static final String EVENT_FUNCTION_USE = "function_use";
    public static final String EVENT_FULL_STUDY="full_study";
    public static final String EVENT_AS_SHOW_VIDEO = "as_show_video";
    public static final String EVENT_AS_CITY_TYPE = "as_city_type";
    public static final String EVENT_AS_HAS_USED_APP_FUNC="as_has_used_app_func";





    /**
     * Per-process flags. Once one is set, reportNewUserShow stops checking that outcome's stored
     * daily timestamp until the process restarts.
     */
    private static boolean pushShowSent;
    private static boolean pushUnShowSent;

    public static void reportEvent(String eventName) {
        if (EventTracker.analyticsEnabled) {
            MobclickAgent.onEvent(MyApplication.getAppContext(), eventName);
        } else if (PrivacyPolicy.isAgree()) {
            if(AppStoreUtil.canUseSdk()) {
                // Runs pre-init and then init before the event is sent, using the application
                // context and the configured app key. If canUseSdk is false, nothing is sent.
                ThirdPartyInitializer.preInitUmeng(MyApplication.getAppContext(), AppConfig.UMENG_APP_KEY);
                ThirdPartyInitializer.initUmeng(MyApplication.getAppContext(), AppConfig.UMENG_APP_KEY);
                MobclickAgent.onEvent(MyApplication.getAppContext(), eventName);
            }
        }
    }

    public static void reportEventWithMap(HashMap<String, String> map, String eventName){
        if (EventTracker.analyticsEnabled) {
            MobclickAgent.onEvent(MyApplication.getAppContext(), eventName, map);
        } else if (PrivacyPolicy.isAgree()) {
            if(AppStoreUtil.canUseSdk()) {
                ThirdPartyInitializer.preInitUmeng(MyApplication.getAppContext(), AppConfig.UMENG_APP_KEY);
                ThirdPartyInitializer.initUmeng(MyApplication.getAppContext(), AppConfig.UMENG_APP_KEY);
                MobclickAgent.onEvent(MyApplication.getAppContext(), eventName, map);
            }
        }
    }




    /**
     * 上报新用户push展示统计
     * @param isShow 是否展示
     * @param channel 渠道
     * @param todayShow 是否同时统计今日展示
     * @param showReason 展示或不展示的原因
     */
    public static void reportNewUserShow(boolean isShow, String channel, boolean todayShow, String showReason) {
        Context context = MyApplication.getAppContext();
        HashMap<String, String> map = new HashMap<String, String>();
        // The first report keys the channel by outcome. For isShow=true, channel "c",
        // todayShow=true and an empty reason, it sends {todayInsShow=c, showChannel=c,
        // showReason=placeholder}. A null or empty reason gets the fixed placeholder.
        if (todayShow) {
            map.put(isShow ? "todayInsShow" : "todayInsUnShow", channel);
        }
        map.put(isShow ? "showChannel" : "unShowChannel", channel);
        map.put(isShow ? "showReason" : "unShowReason", TextUtils.isEmpty(showReason) ? "无原因" : showReason);
        reportEventWithMap(map, EVENT_AD_NEWUSER_SHOW);
        // Clearing between reports keeps each event limited to its own properties.
        map.clear();
        // The second report uses the channel itself as a key. Continuing the example, it sends
        // {isShow=isShow, c=isShow, todayInsShow=todayInsShow}.
        map.put("isShow", (isShow ? "isShow" : "unShow"));
        map.put(channel, (isShow ? "isShow" : "unShow"));
        if (todayShow) {
            map.put("todayInsShow", (isShow ? "todayInsShow" : "todayInsUnShow"));
        }
        reportEventWithMap(map, EVENT_AD_NEWUSER_SHOW);
        map.clear();
        if (todayShow) {
            map.put(channel, (isShow ? "todayInsShow" : "todayInsUnShow"));
            map.put("isShow", (isShow ? "todayInsShow" : "todayInsUnShow"));
            reportEventWithMap(map, EVENT_AD_NEWUSER_SHOW);
            map.clear();
        }

        // The first call in a process checks the stored time. If it is 0 or from an earlier day,
        // the user value is added and the current time is saved. The flag is set either way, so
        // later calls skip the check, and the final report then goes out with an empty map.
        if (isShow && !pushShowSent)
        {
            //每天只统计一次展示用户
            long lastShowTime = AppPrefs.getLongPrefDefault("keyTodayPushShow", 0L);
            if (!DateUtil.isToday(lastShowTime)) {
                map.put("isShow", "showUser");
                if (todayShow) {
                    map.put("todayInsShowUser", "todayInsShowUser");
                }
                AppPrefs.savePref(context, "keyTodayPushShow", System.currentTimeMillis());
            }
            pushShowSent = true;
        }
        else if (!isShow && !pushUnShowSent)
        {
            //每天只统计一次未展示用户
            long lastShowTime = AppPrefs.getLongPrefDefault("keyTodayPushUnShow", 0L);
            if (!DateUtil.isToday(lastShowTime)) {
                map.put("isShow", "unShowUser");
                if (todayShow) {
                    map.put("todayInsShowUser", "todayInsUnShowUser");
                }
                AppPrefs.savePref(context, "keyTodayPushUnShow", System.currentTimeMillis());
            }
            pushUnShowSent = true;
        }
        reportEventWithMap(map, EVENT_AD_NEWUSER_SHOW);
        map.clear();
    }
}
