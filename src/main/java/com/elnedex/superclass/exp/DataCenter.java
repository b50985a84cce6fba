/*
 * Process-wide holder for the start configuration. getStartResult loads it lazily from a
 * preferences file and never returns null. setStartResult first pushes the configuration into
 * static settings of ad, chat, logging and app store helpers through applyStartResult, and only
 * then stores it. A separate index value is kept alongside with a plain getter and setter.
 */
package com.elnedex.superclass.exp;

import android.text.TextUtils;

import com.brinotia.base.util.DebugLog;
import com.brinotia.base.util.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.ad.AdManager;
import com.elnedex.superclass.config.AdConfigParser;
import com.elnedex.superclass.config.AppConfig;
import com.elnedex.superclass.function.service.UserInfoService;
import com.elnedex.superclass.model.response.start.ExtraProperty;
import com.elnedex.superclass.model.response.start.StartResult;
import com.elnedex.superclass.server.json.JsonUtil;
import com.elnedex.superclass.util.AppUtils;
import com.elnedex.superclass.util.appstore.AppStoreUtil;
import com.elnedex.superclass.util.appstore.AppStoreUtils;
import com.elnedex.superclass.util.chatquota.ChatQuota;

public class DataCenter {

    private static DataCenter instance;

    /**
     * Lazily creates the single instance; the inner null check stops two threads that both saw
     * null from each creating one.
     */
    public static DataCenter getInstance() {
        if (instance == null) {
            synchronized (DataCenter.class) {
                if (instance == null) {
                    instance = new DataCenter();
                }
            }

        }
        return instance;
    }

    private DataCenter() {
    }

    private StartResult startResult;

    /**
     * 配置数据
     */
    public StartResult getStartResult() {
        // When the cached JSON fails to parse, the exception is printed and the field stays null.
        // The fallback below then supplies an empty StartResult with an empty ExtraProperty, and
        // that fallback never goes through applyStartResult, so no static setting changes.
        if (startResult == null) {
            try {
                String json = AppPrefs.getPrefInFile(MyApplication.getAppContext(), "file_startdata", "key_last_getupdate_content", String.class, "");
                setStartResult(JsonUtil.parseObject(json, new TypeToken<StartResult>() {
                }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (startResult == null) {
            startResult = new StartResult();
            startResult.setExtraProperty(new ExtraProperty());
        }
        return startResult;
    }

    public ExtraProperty getExtraProperty2() {
        // getStartResult cannot return null, so the new ExtraProperty only appears when the stored
        // result has none.
        if (getStartResult() != null && getStartResult().getExtraProperty() != null) {
            return getStartResult().getExtraProperty();
        }
        return new ExtraProperty();
    }

    public void setStartResult(StartResult startResult) {
        // Settings are applied before the field is assigned; with a null argument nothing is
        // applied but the field is still cleared, so the next getStartResult reloads from
        // preferences.
        applyStartResult(startResult);
        this.startResult = startResult;
    }

    public void applyStartResult(StartResult result) {
        if (result == null) {
            return;
        }
        if (result.getAdInfo() != null) {
            // sEnabled takes the server's value before the old-user override below, while
            // AdManager gets the value after it: with showAd false and first use 100 hours ago,
            // sEnabled stays false and AdManager is told true.
            AppStoreUtils.sEnabled = result.getAdInfo().isShowAd();
        }
        // 首次使用时间超过96小时的老用户
        boolean isTimeOldUser = AppUtils.isFirstUseOverHours(48 *2);

        // 游戏次数足够的老用户
        boolean isPlayOldUser = AppStoreUtil.isGamePlayEnough();
        LogUtil.debug("DataCenter setExtraProperty isTimeOldUser=" + isTimeOldUser + "  isPlayOldUser=" + isPlayOldUser);
        if (isTimeOldUser || isPlayOldUser) {
            if (result.getAdInfo() != null) {
                result.getAdInfo().setShowAd(true);
            }
        }

        if (result.getAdInfo() != null) {
            AdManager.setShowADView(result.getAdInfo().isShowAd());

        }

        ExtraProperty extraProperty = result.getExtraProperty();
        if (extraProperty != null) {

            // The QQ group pair is copied only when both values are non-empty, so a half-filled
            // pair keeps the previous settings.
            if (!TextUtils.isEmpty(extraProperty.feedBackQQGroup) && !TextUtils.isEmpty(extraProperty.feedBackQQGroupKey)) {
                AppConfig.APP_ID_FOUR = extraProperty.feedBackQQGroup;
                AppConfig.SECRET_TOKEN = extraProperty.feedBackQQGroupKey;
            }
            if (!TextUtils.isEmpty(extraProperty.kefuQQ)) {
                AppConfig.setQqAppId(extraProperty.kefuQQ);
            }

            if(extraProperty.userUpdSleepSec > 0){
                UserInfoService.setSyncInterval(extraProperty.userUpdSleepSec);
            }
            // These three are copied without checks, so a zero from the server overwrites the
            // current value.
            AppConfig.SIZE_LIMIT = extraProperty.chatLoopTime;
            ChatQuota.dailyLimit = extraProperty.dayChatNum;
            ChatQuota.baseDailyCount = extraProperty.adChataddNum;
            // 解析广告配置
            AdConfigParser.parseConfig(extraProperty.videoAdConfig);
            // Applies only to non-debuggable builds, and can turn logging back on after initSdks
            // switched it off.
            if (!com.brinotia.base.util.AppUtils.isDebuggable(MyApplication.getAppContext())) {
                DebugLog.enabled = extraProperty.isReleaseLog;
                LogUtil.enabled = extraProperty.isReleaseLog;
            }

            // Negative values leave the app store counters unchanged, while zero is written
            // through.
            if (extraProperty.asNowDateType >= 0) {
                AppStoreUtils.sClickCount = extraProperty.asNowDateType;
            }
            if (extraProperty.asUseDenSDKType >= 0) {
                AppStoreUtils.sLaunchCount = extraProperty.asUseDenSDKType;
            }
        }
    }


    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int position) {
        this.index = position;
    }
}
