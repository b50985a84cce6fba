package com.elnedex.superclass.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.elnedex.superclass.R;
import com.elnedex.superclass.ad.csj.CsjDefaultConfig;
import com.elnedex.superclass.exp.AppPrefs;

/**
 * Initialises the CSJ SDK once, with the app id last received in the ad properties (or the
 * default one).
 */
public class TTAdManagerHolder {

    private static boolean sInit;

    public static synchronized void init(Context context) {
        if (sInit) {
            return;
        }
        String appId = AppPrefs.getPref(context, AppPrefs.CSJ_APP_ID_KEY, String.class, CsjDefaultConfig.AppID);
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(appId)
                .appName(context.getString(R.string.app_name))
                .build());
        sInit = true;
    }
}
