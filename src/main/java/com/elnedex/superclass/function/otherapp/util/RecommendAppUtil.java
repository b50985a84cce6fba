/*
 * Decides whether and which companion app to recommend. nextRecommendedApp fills the shared
 * recommendedApps list when it is empty, then walks it round-robin using an index persisted in
 * AppPrefs, so the rotation carries on across restarts. shouldShowRecommend gates display with an
 * app-store switch, at least one recorded start, and a per-place timestamp interval for APPEXIST.
 * It then returns the result of isShowMoreAppEnabled, which needs ads on and the server start
 * result's flag set. clearRecommendedApps empties the list so the next call rebuilds it.
 */
package com.elnedex.superclass.function.otherapp.util;

import android.content.Context;

import com.brinotia.base.util.AppUtils;
import com.brinotia.base.util.CollectionUtils;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.R;
import com.elnedex.superclass.ad.AdManager;
import com.elnedex.superclass.exp.AppPrefs;
import com.elnedex.superclass.exp.DataCenter;
import com.elnedex.superclass.function.otherapp.model.OtherApp;
import com.elnedex.superclass.function.privacy.PrivacyPolicy;
import com.elnedex.superclass.model.response.start.ExtraProperty;
import com.elnedex.superclass.util.appstore.AppStoreUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendAppUtil {

    public static final String IDIOM_PACKAGE = "com.brinotia.idiom";

    /**
     * Joined with a showPlace label to form that place's timestamp key, e.g. key_preshow_appexist.
     */
    public static final String PRESHOW_KEY_PREFIX = "key_preshow_";
    /**
     * Holds the next position in recommendedApps; it persists across process restarts while the
     * list itself is rebuilt in memory.
     */
    private static final String PRESHOW_INDEX_KEY = "key_preshow_index";

    /**
     * 预显示时间，约30s
     */
    public static long PRESHOW_INTERVAL_MS = 30 * 1000;

    /**
     * 推荐的APP
     */
    public static List<OtherApp> recommendedApps;

    /**
     * Places a recommendation can appear; the label becomes part of the AppPrefs timestamp key, so
     * a changed label makes the next check behave like a first check.
     */
    public enum showPlace {
        APPEXIST("appexist"),

        SETTING("setting");

        private String label;

        showPlace(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

    }

    /**
     * 下一次该显示的推荐的APP
     */
    public static OtherApp nextRecommendedApp(Context context) {
        // Built on the first call or after clearRecommendedApps; the host app's own entry goes
        // first unless the key_is_recommended pref is true.
        if (CollectionUtils.isEmpty(recommendedApps)) {
            recommendedApps = new ArrayList<>();
            if (!AppPrefs.getPref(context, "key_is_recommended", Boolean.class, false)) {
                OtherApp appEntity = new OtherApp("", context.getPackageName(),
                        R.drawable.logo,
                        "");
                recommendedApps.add(appEntity);
            }
            {
                OtherApp appEntity = new OtherApp("初中语文", OtherAppConstants.JUNIOR_LANGUAGE_PACKAGE,
                        R.drawable.logo_junior_chinese,
                        context.getResources().getString(R.string.oa_content_junior_chinese));
                recommendedApps.add(appEntity);
            }
            {
                OtherApp appEntity = new OtherApp("初中英语助手", OtherAppConstants.ENGLISH_APP_PACKAGE,
                        R.drawable.logo_junior_english,
                        context.getResources().getString(R.string.oa_content_juniorenglish));
                recommendedApps.add(appEntity);
            }
            {
                OtherApp appEntity = new OtherApp("初中数学助手", "com.junior.math",
                        R.drawable.logo_junior_math,
                        context.getResources().getString(R.string.oa_content_juniormath));
                recommendedApps.add(appEntity);
            }
            // The idiom app is offered only after privacy consent and only if not installed; the
            // install check itself is skipped until consent.
            if (PrivacyPolicy.isAgree()) {
                if (!AppUtils.isAppInstalled(MyApplication.getAppContext(), RecommendAppUtil.IDIOM_PACKAGE)) {
                    {
                        OtherApp appEntity = new OtherApp("成语猜猜猜", RecommendAppUtil.IDIOM_PACKAGE,
                                R.drawable.logo_idiom,
                                context.getResources().getString(R.string.oa_content_idiom));
                        recommendedApps.add(appEntity);
                    }
                }
            }
        }

        if (CollectionUtils.isEmpty(recommendedApps)) {
            return null;
        }

        // The saved index can pass the end after the last entry or when a rebuilt list is shorter,
        // e.g. with 4 entries a saved 4 wraps to 0 and 1 is saved next.
        int nextRecommendAppIndex = loadPreshowIndex();

        if (nextRecommendAppIndex >= recommendedApps.size()) {
            nextRecommendAppIndex = 0;
        }

        OtherApp appEntity = recommendedApps.get(nextRecommendAppIndex);

        // Saved before returning, so each call advances the rotation whether or not the caller
        // actually shows the app.
        savePreshowIndex(nextRecommendAppIndex + 1);

        return appEntity;
    }

    private static int loadPreshowIndex() {
        return AppPrefs.getIntPref(MyApplication.getAppContext(), PRESHOW_INDEX_KEY, 0);
    }

    private static void savePreshowIndex(int index) {
        AppPrefs.savePref(MyApplication.getAppContext(), PRESHOW_INDEX_KEY, index);
    }

    public static void clearRecommendedApps() {
        // Empties rather than nulls the list; nextRecommendedApp treats empty as a signal to
        // rebuild.
        if (recommendedApps != null) {
            recommendedApps.clear();
        }
    }

    /**
     * 判断是否该显示
     */
    public static boolean shouldShowRecommend(Context context, showPlace place) {
        // Computed before any early return, so the ad and start-result lookups run on every call.
        boolean isShowMoreApp = isShowMoreAppEnabled(context);

        if (!AppStoreUtil.shouldShowRecom()) {
            return false;
        }

        switch (place) {
            case APPEXIST:
                if (AppPrefs.getPref(context, "key_start_count", Long.class, 0L) < 1) {
                    return false;
                }
                String preShowKey = PRESHOW_KEY_PREFIX + place.getLabel();
                long lastTime = AppPrefs.getPref(context, preShowKey, Long.class, 0L);
                // The first qualifying check only records the time and shows nothing; later checks
                // need PRESHOW_INTERVAL_MS to pass, e.g. stamped at t, a check at t+20s is false
                // and at t+35s passes and restamps.
                if (lastTime == 0) {
                    AppPrefs.savePref(context, preShowKey, System.currentTimeMillis());
                    return false;
                }
                if (System.currentTimeMillis() - lastTime < PRESHOW_INTERVAL_MS) {
                    return false;
                }
                // Restamped before isShowMoreApp is consulted, so the interval restarts even when
                // the final answer is false.
                AppPrefs.savePref(context, preShowKey, System.currentTimeMillis());
                break;
            case SETTING:
                if (AppPrefs.getPref(context, "key_start_count", Long.class, 0L) < 1) {
                    return false;
                }
                break;
            default:
                break;
        }

        return isShowMoreApp;
    }

    /**
     * 是否显示MORE APPS
     */
    public static boolean isShowMoreAppEnabled(Context context) {
        DataCenter dataCenter = DataCenter.getInstance();
        ExtraProperty extraProperty = dataCenter.getStartResult() != null ? dataCenter.getStartResult().getExtraProperty() : null;

        // Ads being off overrides the server flag; with no start result the answer is false.
        if (!AdManager.isShowADView()) {
            return false;
        }

        return extraProperty != null ? extraProperty.isShowMoreApp : false;
    }

}
