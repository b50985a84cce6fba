/*
 * Shows the ad SDK's splash ad inside a container supplied by the caller, through a singleton.
 * showSplash stores the activity, container and SplashListener, requests the ad with the SDK's own
 * timeout, and also arms a Handler message for the same delay. Any load outcome marks the load as
 * finished, and render success also cancels the pending message, so no late timeout is reported.
 * Show, click and close events are relayed to the listener, tagged with the CSJ advertiser name.
 * Closing releases the stored activity, container and listener, so the next showSplash must supply
 * them again.
 */
package com.elnedex.superclass.ad.csj;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.brinotia.base.util.LogUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.ad.TTAdManagerHolder;
import com.elnedex.superclass.ad.interfaces.SplashInterface;
import com.elnedex.superclass.ad.interfaces.SplashListener;
import com.elnedex.superclass.ad.model.SupportAdvertiser;

/**
 * desc: 穿山甲开屏
 */
public class CsjSplash implements SplashInterface {

    private static final String tag = "ad-manager-scj-" + CsjSplash.class.getSimpleName();

    /**
     * 默认超时时间（单位:ms）
     */
    private int timeOut = 3 * 1000;  // 默认3秒

    /**
     * Set on each showSplash call and nulled by releaseRefs; once it is null, render callbacks
     * skip showing the ad.
     */
    private ViewGroup containerView;

    /**
     * 开屏广告监听器
     */
    private SplashListener splashListener;

    private String appId;
    private String positionId;

    /**
     * 加载超时消息
     */
    private static final int WHAT_LOAD_TIMEOUT = 9999;

    /**
     * 是否已经加载完毕
     */
    private boolean mHasLoaded;

    /**
     * Nulled by releaseRefs, so the singleton stops referencing the activity once a splash is
     * skipped, times out or closes.
     */
    private Activity activity;

    private static CsjSplash csjSplash;

    /**
     * Created once in the constructor after SDK initialisation and reused for every request.
     */
    private TTAdNative mTTAdNative;

    /**
     * 穿山甲开屏广告监听器: 获取SplashView后添加到容器中
     */
    private TTAdNative.SplashAdListener splashAdListener1 = new TTAdNative.SplashAdListener() {
        @Override
        public void onError(int i, String s) {
            LogUtil.error(tag, "SplashAdListener onError code=" + i + ", message=" + s);
            // Marking the load finished on error stops the handler from reporting a second,
            // timeout outcome afterwards.
            mHasLoaded = true;
            if (splashListener != null) {
                splashListener.onError(SupportAdvertiser.CSJ.name(), i, s);
            }
        }

        @Override
        public void onTimeout() {
            LogUtil.debug(tag, "SplashAdListener onTimeout");
            mHasLoaded = true;
            if (splashListener != null) {
                splashListener.onTimeout(SupportAdvertiser.CSJ.name());
            }
        }

        @Override
        public void onSplashAdLoad(TTSplashAd ad) {
            LogUtil.debug(tag, "SplashAdListener onSplashAdLoad");
            if (ad == null) {
                return;
            }
            // With no container the ad is dropped and mHasLoaded stays false, so the handler's
            // timeout still reports onTimeout if a listener is set.
            if (containerView != null) {
                //获取SplashView
                View view = ad.getSplashView();
                containerView.removeAllViews();
                //把SplashView 添加到ViewGroup中
                containerView.addView(view);

                // 设置SplashView的交互监听器
                ad.setSplashInteractionListener(adInteractionListener);

                mHasLoaded = true;
                // Passing null removes every pending message on this handler, including the load
                // timeout.
                handler.removeCallbacksAndMessages(null);
            }
        }
    };

    /**
     * 穿山甲开屏广告监听器: 由SDK展示到容器中
     */
    private TTAdNative.CSJSplashAdListener csjSplashAdListener = new TTAdNative.CSJSplashAdListener() {
        @Override
        public void onSplashLoadSuccess() {
            LogUtil.debug(tag, "CSJSplashAdListener onSplashLoadSuccess");
        }

        @Override
        public void onSplashLoadFail(CSJAdError csjAdError) {
            LogUtil.error(tag, "CSJSplashAdListener onSplashLoadFail code=" + csjAdError.getCode() + ", message=" + csjAdError.getMsg());
            mHasLoaded = true;
            if (splashListener != null) {
                splashListener.onError(SupportAdvertiser.CSJ.name(), csjAdError.getCode(), csjAdError.getMsg());
            }
        }

        @Override
        public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
            LogUtil.debug(tag, "SplashAdListener onSplashAdLoad");
            // A null ad on render success is reported as a dismissal rather than an error. The
            // pending timeout message is not cancelled on this path.
            if (csjSplashAd == null) {
                if (splashListener != null) {
                    splashListener.onAdDismissed(SupportAdvertiser.CSJ.name());
                }
                return;
            }
            // The ad listener is set before showSplashView draws into the container, so show and
            // click events are relayed.
            if (containerView != null) {
                // 设置SplashView的交互监听器
                csjSplashAd.setSplashAdListener(splashAdListener);
                // 展示开屏广告
                csjSplashAd.showSplashView(containerView);

                mHasLoaded = true;
                handler.removeCallbacksAndMessages(null);
            }
        }

        @Override
        public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
            LogUtil.error(tag, "CSJSplashAdListener onSplashRenderFail code=" + csjAdError.getCode() + ", message=" + csjAdError.getMsg());
            // Render failure is reported through onTimeout rather than onError, so callers treat
            // it the same as a load that timed out.
            mHasLoaded = true;
            if (splashListener != null) {
                splashListener.onTimeout(SupportAdvertiser.CSJ.name());
            }
        }
    };

    /**
     * 穿山甲开屏广告交互监听器
     */
    private TTSplashAd.AdInteractionListener adInteractionListener = new TTSplashAd.AdInteractionListener() {
        @Override
        public void onAdClicked(View view, int i) {
            LogUtil.debug(tag, "AdInteractionListener onAdClicked type=" + i);
            if (splashListener != null) {
                splashListener.onAdClicked(SupportAdvertiser.CSJ.name());
            }
        }

        @Override
        public void onAdShow(View view, int i) {
            LogUtil.debug(tag, "AdInteractionListener onAdShow type=" + i);
            if (splashListener != null) {
                splashListener.onAdShow(SupportAdvertiser.CSJ.name());
            }
        }

        @Override
        public void onAdSkip() {
            // A skip and the end of the countdown both count as a dismissal, and both release the
            // stored references.
            LogUtil.debug(tag, "AdInteractionListener onAdSkip");
            if (splashListener != null) {
                splashListener.onAdDismissed(SupportAdvertiser.CSJ.name());
            }
            releaseRefs();
        }

        @Override
        public void onAdTimeOver() {
            LogUtil.debug(tag, "AdInteractionListener onAdTimeOver");
            if (splashListener != null) {
                splashListener.onAdDismissed(SupportAdvertiser.CSJ.name());
            }
            releaseRefs();
        }

    };

    /**
     * Given to each successfully rendered ad; it relays show, click and close events.
     */
    private CSJSplashAd.SplashAdListener splashAdListener = new CSJSplashAd.SplashAdListener() {
        @Override
        public void onSplashAdShow(CSJSplashAd csjSplashAd) {
            LogUtil.debug(tag, "SplashAdListener onSplashAdShow");
            if (splashListener != null) {
                splashListener.onAdShow(SupportAdvertiser.CSJ.name());
            }
        }

        @Override
        public void onSplashAdClick(CSJSplashAd csjSplashAd) {
            LogUtil.debug(tag, "SplashAdListener onSplashAdClick");
            if (splashListener != null) {
                splashListener.onAdClicked(SupportAdvertiser.CSJ.name());
            }
        }

        @Override
        public void onSplashAdClose(CSJSplashAd csjSplashAd, int type) {
            LogUtil.debug(tag, "SplashAdListener onSplashAdClose");
            if (splashListener != null) {
                splashListener.onAdDismissed(SupportAdvertiser.CSJ.name());
            }
            // The release comes after the notification, because releaseRefs nulls splashListener.
            releaseRefs();
        }
    };


    private CsjSplash() {
        //init sdk
        TTAdManagerHolder.init(MyApplication.getAppContext());
        //step2:创建TTAdNative对象
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(MyApplication.getAppContext());
    }

    /**
     * The static method is synchronized on the class, so at most one instance is created.
     */
    public synchronized static CsjSplash getInstance() {
        if (csjSplash == null) {
            synchronized (CsjSplash.class) {
                if (csjSplash == null) {
                    csjSplash = new CsjSplash();
                }
            }
        }
        return csjSplash;
    }


    /**
     * Drops the activity, container and listener so the singleton stops holding them after a
     * splash ends. timeOut, the ids and pending handler messages are left as they are.
     */
    private void releaseRefs() {
        this.activity = null;
        this.containerView = null;
        this.splashListener = null;
    }

    @Override
    public void showSplash(Activity activity, String appId, String positionId, int timeOut, ViewGroup containerView, SplashListener splashListener) {
        LogUtil.debug(tag, "showSplash");
        this.activity = activity;
        // Null or empty ids fall back to fixed default values; only positionId goes into the
        // request.
        this.appId = TextUtils.isEmpty(appId) ? "5343296" : appId;
        this.positionId = TextUtils.isEmpty(positionId) ? "887971886" : positionId;
        // A zero or negative value keeps the previous timeout, which starts at 3000 ms, and a
        // positive one persists for later calls. For example, a call with 5000 followed by a call
        // with 0 waits 5000 ms both times.
        if (timeOut > 0) {
            this.timeOut = timeOut;
        }
        this.containerView = containerView;
        this.splashListener = splashListener;
        // Reset on each call, so this request's timeout can fire even if an earlier splash had
        // loaded.
        this.mHasLoaded = false;

        //创建开屏广告请求参数AdSlot
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(this.positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(720, 1280)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                ;

        // 请求广告，并启动加载超时计时
        AdSlot splashAdSlot = builder.build();
        // The SDK and the handler get the same delay. An older pending message is removed first so
        // a previous call's timer cannot fire during this request.
        mTTAdNative.loadSplashAd(splashAdSlot, csjSplashAdListener, this.timeOut);
        handler.removeMessages(WHAT_LOAD_TIMEOUT);
        handler.sendEmptyMessageDelayed(WHAT_LOAD_TIMEOUT,this.timeOut);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the instance,
     * which is the thread of the first getInstance call.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == WHAT_LOAD_TIMEOUT) {
                // A timeout is reported only if no load outcome has set mHasLoaded and the
                // listener has not been released.
                if(!mHasLoaded && splashListener != null) {
                    splashListener.onTimeout(SupportAdvertiser.CSJ.name());
                }
            }
        }
    };

}
