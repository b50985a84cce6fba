package com.brinotia.base.util;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * Analytics events; sent only after analytics has been switched on (ThirdPartyInitializer.initUmeng).
 */
public class EventTracker {

    public static boolean analyticsEnabled = false;

    public static void logEvent(Activity activity, String eventId) {
        if (analyticsEnabled && activity != null) {
            MobclickAgent.onEvent(activity, eventId);
        }
    }
}
