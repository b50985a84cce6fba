/*
 * Loads template-rendered feed ads through the ad SDK and hands the results to one
 * FeedTTAdListener. A single lazily created instance sets up the SDK holder and its TTAdNative
 * once. Each loadFeedAd call stores the listener, builds an AdSlot and starts an asynchronous
 * request whose outcome arrives in nativeExpressAdListener. Load results and closeFeedAd both
 * report to whichever listener the latest load stored, tagged with the CSJ advertiser name.
 */
package com.elnedex.superclass.ad.csj;

import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.ad.TTAdManagerHolder;
import com.elnedex.superclass.ad.interfaces.FeedTTAdInterface;
import com.elnedex.superclass.ad.interfaces.FeedTTAdListener;
import com.elnedex.superclass.ad.model.SupportAdvertiser;

import java.util.List;

public class ScjFeedTTAd implements FeedTTAdInterface {
    private static final String tag = "ad-manager-csj-" + ScjFeedTTAd.class.getSimpleName();

    private TTAdNative mTTAdNative;

    /**
     * Null until the first loadFeedAd call, so closes or callbacks before then are dropped; each
     * new load replaces it.
     */
    private FeedTTAdListener feedTTAdListener;

    private static ScjFeedTTAd scjFeedTTAd;

    /**
     * Item view type codes: 0 for normal content, 1 to 5 for the ad and media layouts named below.
     */
    public static final int ITEM_VIEW_TYPE_NORMAL = 0;
    public static final int ITEM_VIEW_TYPE_GROUP_PIC_AD = 1;
    public static final int ITEM_VIEW_TYPE_SMALL_PIC_AD = 2;
    public static final int ITEM_VIEW_TYPE_LARGE_PIC_AD = 3;
    public static final int ITEM_VIEW_TYPE_VIDEO = 4;
    public static final int ITEM_VIEW_TYPE_VERTICAL_IMG = 5;

    /**
     * Created on first call; construction runs the SDK setup exactly once for the process.
     */
    public static synchronized ScjFeedTTAd getInstance() {
        if (null == scjFeedTTAd) {
            synchronized (CsjBannerExpress.class) {
                if (null == scjFeedTTAd) {
                    scjFeedTTAd = new ScjFeedTTAd();
                }
            }
        }
        return scjFeedTTAd;
    }

    private ScjFeedTTAd() {
        // The holder is set up with the application context before the SDK's ad manager is asked
        // for a TTAdNative, so that object is created after this setup.
        TTAdManagerHolder.init(MyApplication.getAppContext());
        //step3:创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(MyApplication.getAppContext());
    }

    /**
     * Requests three ads with images accepted at 640x320 and an express view whose width is the
     * px2dp value of the screen width minus 20, with height 150.
     */
    @Override
    public void loadFeedAd(String appId, String posId, FeedTTAdListener feedTTAdListener) {
        LogUtil.info(tag, "loadFeedAd");
        // Stored before the request starts so the asynchronous result reaches it; a second load
        // before the first returns sends both results to the newer listener.
        this.feedTTAdListener = feedTTAdListener;
        //step4:创建feed广告请求类型参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setExpressViewAcceptedSize(
                        ScreenUtil.px2dp(MyApplication.getAppContext(), ScreenUtil.getScreenWidth(MyApplication.getAppContext())) - 20,
                        150)
                .setAdCount(3) //请求广告数量为3条
                .build();

        //step5:请求广告，异步结果通过nativeExpressAdListener返回
        mTTAdNative.loadNativeExpressAd(adSlot, nativeExpressAdListener);
    }

    /**
     * Lets the listener remove the feed layout for this ad; does nothing if no load has set a
     * listener yet.
     */
    public void closeFeedAd(TTNativeExpressAd ad) {
        LogUtil.info(tag, "closeFeedAd");
        if (null != feedTTAdListener) {
            //消除feed布局
            feedTTAdListener.onCloseFeedAd(SupportAdvertiser.CSJ.name(), ad);
        }
    }

    /**
     * Reads feedTTAdListener when each callback fires, not when the request was made.
     */
    private TTAdNative.NativeExpressAdListener nativeExpressAdListener = new TTAdNative.NativeExpressAdListener() {
        @Override
        public void onError(int code, String message) {
            LogUtil.error(tag, "NativeExpressAdListener onError code=" + code + ", message=" + message);
            if (null != feedTTAdListener) {
                feedTTAdListener.onError(SupportAdvertiser.CSJ.name(), code, message);
            }
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // A null list is logged as size 0 but still passed on unchanged.
            LogUtil.info(tag, "NativeExpressAdListener onFeedAdLoad ads size = " + (ads != null ? ads.size() : 0));
            if (null != feedTTAdListener) {
                feedTTAdListener.onFeedAdLoad(SupportAdvertiser.CSJ.name(), ads);
            }

        }
    };
}
