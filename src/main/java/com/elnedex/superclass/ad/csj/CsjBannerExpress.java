/*
 * Loads one template banner through the ad SDK's TTAdNative and puts its rendered view into a
 * caller's container. loadExpressAd stores the activity, container and listener that the later
 * callbacks rely on. A successful load destroys the previous ad, binds the interaction, dislike
 * and download listeners, and renders; onRenderSuccess then swaps the view into the container.
 * Load errors and a dislike choice empty the container, and release drops everything tied to a
 * given activity.
 */
package com.elnedex.superclass.ad.csj;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.brinotia.base.util.LogUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.ad.TTAdManagerHolder;
import com.elnedex.superclass.ad.interfaces.NativeExpressListener;

import java.util.List;

/**
 * 穿山甲 banner
 */
public class CsjBannerExpress {
    private static final String tag = "ad-manager-scj-" + CsjBannerExpress.class.getSimpleName();
    private static CsjBannerExpress csjBannerExpress;
    private Activity activity;
    private ViewGroup containerView;
    private NativeExpressListener nativeExpressListener;
    private TTNativeExpressAd ttNativeExpressAd;
    private long startTime = 0;

    private TTAdNative mTTAdNative;

    /**
     * Initializes the SDK holder first, then creates the loader from TTAdSdk's ad manager with the
     * application context, so the loader is not tied to any screen.
     */
    private CsjBannerExpress() {
        // banner
        TTAdManagerHolder.init(MyApplication.getAppContext());
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(MyApplication.getAppContext());

    }

    /**
     * One instance serves every screen; the last loadExpressAd call decides which container
     * receives the banner.
     */
    public synchronized static CsjBannerExpress getInstance() {
        if (csjBannerExpress == null) {
            synchronized (CsjBannerExpress.class) {
                if (csjBannerExpress == null) {
                    csjBannerExpress = new CsjBannerExpress();
                }
            }
        }
        return csjBannerExpress;
    }


    /**
     * 加载穿山甲 模版 banner
     *
     * @param activity
     * @param containerView
     * @param AppId
     * @param PositionId
     * @param listener
     */
    public void loadExpressAd(Activity activity, ViewGroup containerView, String AppId, String PositionId, NativeExpressListener listener) {
        // Kept for the asynchronous callbacks, so a later call from another screen redirects them
        // there.
        this.activity = activity;
        this.containerView = containerView;
        this.nativeExpressListener = listener;
        // banner请求参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(CsjDefaultConfig.BannerExpressPosID)
                .setSupportDeepLink(true)
                .setAdCount(1) // 请求广告数量为1到3条
                .setExpressViewAcceptedSize(720f, 60f) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)// 这个参数设置即可，不影响模板广告的size
                .build();
        // Each call asks for one ad sized 720 by 60 dp under CsjDefaultConfig.BannerExpressPosID;
        // the result arrives in nativeExpressAdListener.
        mTTAdNative.loadBannerExpressAd(adSlot, nativeExpressAdListener);
    }

    // 广告加载监听
    private TTAdNative.NativeExpressAdListener nativeExpressAdListener = new TTAdNative.NativeExpressAdListener() {

        @Override
        public void onError(int i, String s) {
            LogUtil.info(tag, "NativeExpressAdListener onError load error : " + i + ", " + s);
            // Emptying the container means a failed refresh leaves no old banner on screen.
            if (containerView != null) {
                try {
                    containerView.removeAllViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            LogUtil.info(tag, "NativeExpressAdListener onNativeExpressAdLoad");
            // An empty result leaves the current ad in place.
            if (ads == null || ads.size() == 0) {
                return;
            }

            // 释放原广告
            destroy();

            // Only the first ad is used, matching the count of one that was requested.
            TTNativeExpressAd mTTAd = ads.get(0);
            // Listeners are bound before render so the render result reaches
            // expressAdInteractionListener; startTime lets its callbacks log the render time.
            bindAdListener(mTTAd);
            startTime = System.currentTimeMillis();
            // 此方法内部会请求创意触发ExpressAdInteractionListener.onRenderSuccess
            mTTAd.render();
            ttNativeExpressAd = mTTAd;
        }
    };

    // 广告展示监听
    private TTNativeExpressAd.ExpressAdInteractionListener expressAdInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
        @Override
        public void onAdClicked(View view, int type) {
            LogUtil.info(tag, "ExpressAdInteractionListener onAdClicked 广告被点击");
        }

        @Override
        public void onAdShow(View view, int type) {
            LogUtil.info(tag, "ExpressAdInteractionListener onAdShow 广告展示");
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            LogUtil.info(tag, "ExpressAdInteractionListener onRenderFail render fail:" + (System.currentTimeMillis() - startTime) + ", msg=" + msg + ", code=" + code);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            // If release already cleared the container, the rendered view is simply dropped.
            LogUtil.info(tag, "ExpressAdInteractionListener onRenderSuccess render suc:" + (System.currentTimeMillis() - startTime));
            //返回view的宽高 单位 dp
            if (containerView != null) {
                try {
                    containerView.removeAllViews();
                    containerView.addView(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    };

    /**
     * Drops the held activity, container, listener and ad when they belong to this activity; its
     * screen loads a new banner when it resumes.
     */
    public void release(Activity host) {
        // A different activity leaves the current banner alone, so a late release from an old
        // screen cannot remove a newer screen's ad.
        if (activity == host) {
            activity = null;
            containerView = null;
            nativeExpressListener = null;
            destroy();
        }
    }

    /**
     * Releases the held ad, before it is replaced or with its screen.
     */
    private void destroy() {
        if (ttNativeExpressAd != null) {
            ttNativeExpressAd.destroy();
            // Clearing the field makes repeated calls do nothing.
            ttNativeExpressAd = null;
        }
    }

    /**
     * Called for every loaded ad before it is rendered.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(expressAdInteractionListener);
        bindDislike(ad);
        /**
         * 如果是下载类型的广告，可以注册下载状态回调监听
         */
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            // Only download-type ads get the download listener.
            return;
        }
        ad.setDownloadListener(ttAppDownloadListener);
    }


    // 广告关闭回调接口
    private void bindDislike(TTNativeExpressAd ad) {
        // The dislike dialog uses the activity stored by the last loadExpressAd call.
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
                LogUtil.debug(tag, "DislikeInteractionCallback onShow");
            }

            @Override
            public void onSelected(int i, String s, boolean b) {

                LogUtil.debug(tag, "DislikeInteractionCallback onSelected 点击 " + s);
                try {
                    // If release has already cleared the container, the exception is caught and
                    // the listener is still told the banner closed.
                    containerView.removeAllViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (nativeExpressListener != null) {
                    nativeExpressListener.onAdClose();
                }
            }

            @Override
            public void onCancel() {
                LogUtil.debug(tag, "DislikeInteractionCallback 点击取消");
            }
        });
    }

    /**
     * Set by the first progress report and cleared on idle; only these download callbacks touch
     * it.
     */
    private boolean mHasShowDownloadActive = false;
    // 广告下载监听
    private TTAppDownloadListener ttAppDownloadListener = new TTAppDownloadListener() {
        @Override
        public void onIdle() {
            LogUtil.debug(tag, "TTAppDownloadListener onIdle");
            mHasShowDownloadActive = false;
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            LogUtil.debug(tag, "TTAppDownloadListener onDownloadActive appName=" + appName);

            if (!mHasShowDownloadActive) {
                mHasShowDownloadActive = true;
            }
        }

        // The remaining download callbacks only log.
        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            LogUtil.debug(tag, "TTAppDownloadListener onDownloadPaused appName=" + appName);
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            LogUtil.debug(tag, "TTAppDownloadListener onDownloadFailed appName=" + appName);
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            LogUtil.debug(tag, "TTAppDownloadListener onDownloadFinished appName=" + appName);
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            LogUtil.debug(tag, "TTAppDownloadListener onInstalled appName=" + appName);
        }
    };
}
