/*
 * Decides whether and how to show splash, banner (native express) and feed ads, and loads the ad
 * configuration they use. init first applies the configuration cached under "key_ad_property",
 * then, when the network is up, fetches fresh configuration on a new thread; both paths go through
 * processAdConfig, which keeps known positions and advertisers, stores them in AdConfigMap, builds
 * weight maps for reward video and banner ads and saves CSJ position ids to preferences. Each show
 * method passes the same gates in order: AppStoreUtil.shouldShowAd, the static showADView flag, a
 * VIP check and non-null arguments. Banner state is the last activity, its container and a map of
 * NativeExpress objects keyed by activity class name. Closing a banner or feed ad offers a VIP
 * dialog on the last stored activity.
 */
package com.elnedex.superclass.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.brinotia.base.callback.RequestCallback;
import com.brinotia.base.util.CollectionUtils;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.net.NetworkUtil;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.reflect.TypeToken;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.ad.csj.CsjBannerExpress;
import com.elnedex.superclass.ad.csj.CsjSplash;
import com.elnedex.superclass.ad.csj.ScjFeedTTAd;
import com.elnedex.superclass.ad.gdt.NativeExpress;
import com.elnedex.superclass.ad.interfaces.FeedTTAdListener;
import com.elnedex.superclass.ad.interfaces.NativeExpressListener;
import com.elnedex.superclass.ad.interfaces.SplashListener;
import com.elnedex.superclass.ad.model.AdConfig;
import com.elnedex.superclass.ad.model.AdConfigMap;
import com.elnedex.superclass.ad.model.AdPosition;
import com.elnedex.superclass.ad.model.AdProperty;
import com.elnedex.superclass.ad.model.SupportAdvertiser;
import com.elnedex.superclass.ad.model.WeightModel;
import com.elnedex.superclass.ad.weight.arithmetic.RandomRoundRobin;
import com.elnedex.superclass.ad.weight.arithmetic.RandomWeightRoundRobin;
import com.elnedex.superclass.ad.weight.arithmetic.RoundRobinInterface;
import com.elnedex.superclass.ad.weight.manager.WeightModelManager;
import com.elnedex.superclass.exp.AppPrefs;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.function.aboutset.activity.VipPayActivity;
import com.elnedex.superclass.model.response.BaseResponseModel;
import com.elnedex.superclass.server.json.JsonUtil;
import com.elnedex.superclass.server.myrequst.ServerUtil;
import com.elnedex.superclass.util.appstore.AppStoreUtil;
import com.elnedex.superclass.view.dialog.CommonDialog;
import com.elnedex.superclass.wxlogin.VipStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TreeMap;

/**
 * 广告管理器
 */
public class AdManager {
    private static AdManager adManager = null;

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static AdManager getInstance() {
        if (null == adManager) {
            synchronized (AdManager.class) {
                if (null == adManager) {
                    adManager = new AdManager();
                }
            }
        }
        return adManager;
    }

    /**
     * Last activity handed to loadFeedAd or showNativeExpressView; showByVipDialog shows its
     * dialog on it, and cleanNativeExpressView clears it only when given this same instance.
     */
    private Activity activity;
    private ViewGroup containerView;

    /**
     * Shared close callback for every banner load: it first offers the VIP dialog on the stored
     * activity, then forwards the close to the static ADListener if one is set.
     */
    private NativeExpressListener nativeExpressListener = new NativeExpressListener() {
        @Override
        public void onAdClose() {
            showByVipDialog();
            if (null != adListener) {
                adListener.onAdClose();
            }
        }
    };

    private RoundRobinInterface roundRobinInterface = new RandomWeightRoundRobin();
    /**
     * Keyed by activity simple class name, so two live instances of one Activity class share one
     * slot and the later put replaces the earlier entry.
     */
    private Map<String, NativeExpress> nativeExpressMap = new HashMap<>();

    private static final int TIMER_PERIOD = 30 * 1000;
    private static final String tag = "ad-manager-" + AdManager.class.getSimpleName();
    private Timer timer = new Timer();

    /**
     * Static gate checked by every show method; it starts false, so no splash, feed or banner ad
     * is requested until setShowADView(true) is called.
     */
    private static boolean showADView = false;


    private AdManager() {

    }

    /**
     * Cached configuration is applied synchronously so ad positions are usable at once; the
     * network result, if it arrives, runs processAdConfig again and replaces the per-position
     * lists it contains. Returns this so calls can be chained.
     */
    public AdManager init(final Context context) {
        // 读取本地广告配置
        String json = AppPrefs.getPref(context, "key_ad_property", String.class, "");
        if (!TextUtils.isEmpty(json)) {
            // A malformed cached string only prints the exception; init still goes on to the
            // network fetch.
            try {
                BaseResponseModel responseModel = JsonUtil.parseResponse(json, new TypeToken<BaseResponseModel<List<AdProperty>>>() {
                }.getType());
                if (null != responseModel) {
                    List<AdProperty> adProperties = (List<AdProperty>) responseModel.getResult();
                    processAdConfig(adProperties);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With no network only the cached configuration is used; a failed request is ignored and
        // leaves the cached configuration in place.
        if (NetworkUtil.isNetworkAvailable(context)) {
            Thread t = new Thread() {
                @Override
                public void run() {
                    ServerUtil.getAdProperty(context, new RequestCallback<List<AdProperty>>() {

                        @Override
                        public void onSuccess(List<AdProperty> adProperties) {
                            LogUtil.debug(tag, "onSuccess********" + adProperties);
                            processAdConfig(adProperties);
                        }

                        @Override
                        public void onFailed(String errCode, String errMsg) {
                        }
                    });
                }
            };
            t.start();
        }
        return this;
    }

    /**
     * Rebuilds ad state from a list of positions. The first block runs only for a non-empty list;
     * the splash and feed steps at the end run even for null or empty input and then re-read
     * whatever AdConfigMap already holds.
     */
    private void processAdConfig(List<AdProperty> adProperties) {
        if (null != adProperties && adProperties.size() > 0) {
            for (AdProperty adProperty : adProperties) {
                String position = adProperty.getPosition();
                try {
                    // valueOf throws for a position name that is not an AdPosition constant, so
                    // the catch below skips that whole property and moves to the next one.
                    AdPosition adPosition = AdPosition.valueOf(position);
                    if (null != adPosition) {
                        List<AdConfig> adConfigs = adProperty.getConfig();
                        List<AdConfig> keepAdConfigs = new ArrayList<>();
                        if (null != adConfigs && adConfigs.size() > 0) {
                            for (AdConfig adConfig : adConfigs) {
                                try {
                                    // An advertiser name that is not a SupportAdvertiser constant
                                    // throws and only that config is dropped; for example, of
                                    // configs CSJ and XYZ, only CSJ is kept.
                                    SupportAdvertiser supportAdvertiser = SupportAdvertiser.valueOf(adConfig.getAdvertiser());
                                    if (null != supportAdvertiser) {
                                        keepAdConfigs.add(adConfig);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // When no config survives, setAdConfigList is not called, so whatever that
                        // position held before is left as it was.
                        if (keepAdConfigs.size() > 0) {
                            AdConfigMap.getInstance().setAdConfigList(adPosition.name(), keepAdConfigs);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 激励视频
            List<AdConfig> adConfigList = AdConfigMap.getInstance().getAdConfigList(AdPosition.REWARD_VIDEO.name());
            if (!CollectionUtils.isEmpty(adConfigList)) {
                // Keyed by advertiser name, so two configs with the same advertiser leave only the
                // later one, and its weight is the one used.
                Map<String, WeightModel> weightModelMap = new TreeMap<>();
                for (AdConfig adConfig : adConfigList) {
                    weightModelMap.put(adConfig.getAdvertiser(), new WeightModel(adConfig, Integer.valueOf(adConfig.getWeight()), Integer.valueOf(adConfig.getWeight())));
                    if (SupportAdvertiser.CSJ.name().equals(adConfig.getAdvertiser())) {
                        // With several CSJ entries each save overwrites the previous one, so the
                        // last CSJ entry's app id and position id are the ones stored.
                        AppPrefs.savePref(MyApplication.getAppContext(), "key_csj_app_id", adConfig.getAppId());
                        AppPrefs.savePref(MyApplication.getAppContext(), "key_csj_reward_video_pos_id", adConfig.getPositionId());
                    }
                }
                // The whole map is replaced, not merged, so advertisers missing from the new
                // configuration stop being chosen.
                WeightModelManager.rewardVideoMap = weightModelMap;
            }
            // 横幅原生广告
            List<AdConfig> bannerNativionList = AdConfigMap.getInstance().getAdConfigList(AdPosition.NATIVE_EXPRESS.name());
            if (!CollectionUtils.isEmpty(bannerNativionList)) {
                Map<String, WeightModel> weightModelMap = new TreeMap<>();
                for (AdConfig adConfig : bannerNativionList) {
                    weightModelMap.put(adConfig.getAdvertiser(), new WeightModel(adConfig, Integer.valueOf(adConfig.getWeight()), Integer.valueOf(adConfig.getWeight())));
                    if (SupportAdvertiser.CSJ.name().equals(adConfig.getAdvertiser())) {
                        AppPrefs.savePref(MyApplication.getAppContext(), "key_csj_banner_express_pos_id", adConfig.getPositionId());
                    }
                }
                // Used by loadExpressAd as the input to the weighted choice for banner ads.
                WeightModelManager.bannerNativeMap = weightModelMap;
            }
        }

        // splash
        List<AdConfig> spashList = AdConfigMap.getInstance().getAdConfigList(AdPosition.SPLASH.name());
        if (!CollectionUtils.isEmpty(spashList)) {
            for (AdConfig adConfig : spashList) {
                if (SupportAdvertiser.CSJ.name().equals(adConfig.getAdvertiser())) {
                    // Only CSJ entries are saved; as with the other positions, the last CSJ entry
                    // in the list decides the stored position id.
                    AppPrefs.savePref(MyApplication.getAppContext(), "key_csj_splash_pos_id", adConfig.getPositionId());
                }
            }
        }
        // feed
        List<AdConfig> adConfigList = AdConfigMap.getInstance().getAdConfigList(AdPosition.CONTENT.name());
        if (!CollectionUtils.isEmpty(adConfigList)) {
            for (AdConfig adConfig : adConfigList) {
                if (SupportAdvertiser.CSJ.name().equals(adConfig.getAdvertiser())) {
                    AppPrefs.savePref(MyApplication.getAppContext(), "key_csj_feed_ad_pos_id", adConfig.getPositionId());
                }
            }
        }

    }

    /**
     * splash
     */
    public String showSplashView(Activity activity, ViewGroup splashContainer, SplashListener splashListener) {
        // Returns the empty string whenever no splash is requested, so callers can tell "not
        // shown" from an advertiser name.
        if (!AppStoreUtil.shouldShowAd()) {
            LogUtil.debug(tag, "showSplashView isNewUser");
            return "";
        }
        if (!showADView) {
            LogUtil.debug(tag, "showSplashView showADView is false");
            return "";
        }
        // The splash VIP check goes through UserManager.isCheckDisabled, while the feed and banner
        // paths use VipStatus.isVip.
        if (UserManager.isCheckDisabled()) {
            LogUtil.debug(tag, "showSplashView isVipUser");
            return "";
        }

        if (null == activity || null == splashContainer) {
            LogUtil.debug(tag, "showSplashView activity or bannerContainer is null");
            return "";
        }
        AdConfig adConfig = null;
        List<AdConfig> splashList = AdConfigMap.getInstance().getAdConfigList(AdPosition.SPLASH.name());
        if (null != splashList && splashList.size() > 0) {
            // Picks one configured entry; with no splash configuration adConfig stays null and the
            // advertiser defaults to CSJ.
            adConfig = RandomRoundRobin.random(splashList);
        }
        SupportAdvertiser supportAdvertiser = SupportAdvertiser.CSJ;
        if (null != adConfig) {
            try {
                supportAdvertiser = SupportAdvertiser.valueOf(adConfig.getAdvertiser());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every branch shows the CSJ splash with a 3000 timeout, and the default branch resets the
        // advertiser to CSJ, so a shown splash always returns "CSJ".
        switch (supportAdvertiser) {
            case CSJ:
                CsjSplash.getInstance().showSplash(activity, "", "", 3000, splashContainer, splashListener);
                break;
            default:
                CsjSplash.getInstance().showSplash(activity, "", "", 3000, splashContainer, splashListener);
                supportAdvertiser = SupportAdvertiser.CSJ;
                break;
        }
        LogUtil.debug(tag, "splash 使用(" + supportAdvertiser.getDescription() + ")广告");
        return supportAdvertiser.name();
    }

    /**
     * feed 信息流
     */
    public void loadFeedAd(Activity activity, final FeedTTAdListener feedTTAdListener) {
        // The activity is stored before the gates, so even a call that returns early becomes the
        // target of later VIP dialogs.
        this.activity = activity;
        if (!AppStoreUtil.shouldShowAd()) {
            LogUtil.debug(tag, "loadFeedAd isNewUser");
            return;
        }
        if (!showADView) {
            LogUtil.debug(tag, "loadFeedAd showADView is false");
            return;
        }
        if (VipStatus.isVip()) {
            LogUtil.debug(tag, "loadFeedAd isVipUser");
            return;
        }
        // Wraps the caller's listener: load and error results pass straight through, while a close
        // first offers the VIP dialog and then forwards.
        ScjFeedTTAd.getInstance().loadFeedAd("", "", new FeedTTAdListener() {
            @Override
            public void onFeedAdLoad(String supportAdvertiser, List<TTNativeExpressAd> ttNativeExpressAdList) {
                if (null != feedTTAdListener) {
                    feedTTAdListener.onFeedAdLoad(supportAdvertiser, ttNativeExpressAdList);
                }
            }

            @Override
            public void onError(String supportAdvertiser, int errorCode, String errorMsg) {
                if (null != feedTTAdListener) {
                    feedTTAdListener.onError(supportAdvertiser, errorCode, errorMsg);
                }
            }

            @Override
            public void onCloseFeedAd(String supportAdvertiser, TTNativeExpressAd ttNativeExpressAd) {
                LogUtil.debug(tag, "onCloseFeedAd");
                showByVipDialog();
                if (null != feedTTAdListener) {
                    feedTTAdListener.onCloseFeedAd(supportAdvertiser, ttNativeExpressAd);
                }
            }
        });
    }

    /**
     * 横幅广告
     */
    public boolean showNativeExpressView(Activity activity, ViewGroup bannerContainer) {
        // Returns true once a CSJ banner load has been requested, not when an ad has actually
        // loaded; false means one of the gates stopped it.
        if (!AppStoreUtil.shouldShowAd()) {
            LogUtil.debug(tag, "showNativeExpressView isNewUser");
            return false;
        }
        if (!showADView) {
            LogUtil.debug(tag, "showNativeExpressView showADView is false");
            return false;
        }
        if (VipStatus.isVip()) {
            LogUtil.debug(tag, "showNativeExpressView isVipUser");
            return false;
        }
        if (null == activity || null == bannerContainer) {
            LogUtil.debug(tag, "showNativeExpressView activity or bannerContainer is null");
            return false;
        }
        LogUtil.debug(tag, "showNativeExpressView " + activity.getClass().getSimpleName());
        this.activity = activity;
        this.containerView = bannerContainer;
        NativeExpress nativeExpress = new NativeExpress();
        // Registers the banner so cleanNativeExpressView or destroyNativeExpressView can destroy
        // it later for this activity class.
        nativeExpressMap.put(activity.getClass().getSimpleName(), nativeExpress);
        loadExpressAd(activity, bannerContainer, nativeExpress);
        return true;
    }

    /**
     * Releases the CSJ banner for this activity and destroys the NativeExpress stored under its
     * class name; the shared activity and container are cleared only if this exact instance was
     * the current one.
     */
    public void cleanNativeExpressView(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
            this.containerView = null;
        }
        CsjBannerExpress.getInstance().release(activity);
        NativeExpress expr = nativeExpressMap.remove(activity.getClass().getSimpleName());
        if (null != expr) {
            expr.destroy();
        }
    }

    /**
     * Destroys every stored banner and empties the map through the iterator, since removing
     * through the map itself while iterating its entry set would throw
     * ConcurrentModificationException.
     */
    public void destroyNativeExpressView(Context context) {
        Iterator<Map.Entry<String, NativeExpress>> iterable = nativeExpressMap.entrySet().iterator();
        while (iterable.hasNext()) {
            Map.Entry<String, NativeExpress> entry = iterable.next();
            NativeExpress nativeExpress = entry.getValue();
            nativeExpress.destroy();
            iterable.remove();
        }
    }

    private void runTimerSchedule() {
        LogUtil.debug(tag, "runTimerSchedule activity=" + (null != activity ? activity.getClass().getSimpleName() : null));
        if (null != activity) {
            NativeExpress nativeExpress = nativeExpressMap.get(activity.getClass().getSimpleName());
            if (null != nativeExpress) {
                loadExpressAd(activity, containerView, nativeExpress);
            }
        }
    }

    /**
     * The weighted choice from bannerNativeMap only decides the advertiser name that is logged:
     * every branch loads a CSJ banner with the shared close listener, and a null choice or an
     * unknown name falls back to CSJ.
     */
    private void loadExpressAd(Activity activity, ViewGroup bannerContainer, NativeExpress nativeExpress) {
        WeightModel weightModel = roundRobinInterface.roundRobinWeightModel(WeightModelManager.bannerNativeMap);
        LogUtil.debug(tag, "loadExpressAd weightModel=" + weightModel);
        SupportAdvertiser supportAdvertiser = SupportAdvertiser.CSJ;
        if (null != weightModel) {
            AdConfig adConfig = (AdConfig) weightModel.getT();
            try {
                supportAdvertiser = SupportAdvertiser.valueOf(adConfig.getAdvertiser());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        switch (supportAdvertiser) {
            case CSJ:
                CsjBannerExpress.getInstance().loadExpressAd(activity, bannerContainer, "", "", nativeExpressListener);
                break;
            default:
                CsjBannerExpress.getInstance().loadExpressAd(activity, bannerContainer, "", "", nativeExpressListener);
                break;
        }
        LogUtil.debug(tag, "express 使用(" + supportAdvertiser.getDescription() + ")广告");
    }

    public static boolean isShowADView() {
        return showADView;
    }

    public static void setShowADView(boolean showADView) {
        AdManager.showADView = showADView;
    }

    /**
     * Does nothing without a stored activity or once it is finishing, so no dialog is attached to
     * a closing window; confirming opens VipPayActivity and cancelling does nothing.
     */
    private void showByVipDialog() {
        if (null == activity || activity.isFinishing()) {
            return;
        }
        CommonDialog.createCommonDialog(activity, "购买VIP可以免广告使用、每日赠送学习视频次数，点击查看可了解vip特权。", "查看", "取消", true, new CommonDialog.CommonDialogListener() {
            @Override
            public void onEnsure() {
                Intent intent = new Intent(activity, VipPayActivity.class);
                activity.startActivity(intent);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Single static listener shared by all callers; each setAdListener call replaces the previous
     * one, and it is notified only when a banner closes.
     */
    private static ADListener adListener;
    public interface ADListener {
        void onAdClose();
    }

    public void setAdListener(ADListener adListener) {
        this.getInstance();
        AdManager.adListener = adListener;
    }
}
