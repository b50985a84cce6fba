/*
 * Wraps the ad SDK's reward video behind RewardVideoInterface as a lazily created singleton.
 * loadAd requests a video, and when the SDK delivers it the ad object is kept and given the
 * playback and download listeners. Cache, show, click, completion and reward events are relayed to
 * a single RewardVideoListener, tagged with the CSJ advertiser name. showAd plays the held ad once
 * and then clears it, so loadAd must run again before the next show; isVideoReady reports whether
 * an ad is currently held.
 */
package com.elnedex.superclass.ad.csj;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.brinotia.base.util.DeviceUtils;
import com.brinotia.base.util.LogUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.ad.TTAdManagerHolder;
import com.elnedex.superclass.ad.interfaces.RewardVideoInterface;
import com.elnedex.superclass.ad.interfaces.RewardVideoListener;
import com.elnedex.superclass.ad.model.SupportAdvertiser;

/**
 * desc: 穿山甲激励视频
 */
public class CsjRewardVideo implements RewardVideoInterface {
    private static final String tag = "ad-manager-csj-" + CsjRewardVideo.class.getSimpleName();

    /**
     * Shared instance, created by the first getInstance call and never reset.
     */
    private static CsjRewardVideo csjRewardVideo;

    /**
     * Created once in the constructor after SDK initialisation; every load request goes through
     * it.
     */
    private TTAdNative mTTAdNative;

    /**
     * 广告监听器
     */
    private RewardVideoListener rewardVideoListener;

    /**
     * Loaded ad waiting to be shown. onRewardVideoAdLoad sets it and showAd clears it; while it is
     * non-null, loadAd refuses to request another.
     */
    private TTRewardVideoAd mttRewardVideoAd;

    /**
     * 加载广告监听器
     */
    private TTAdNative.RewardVideoAdListener rewardVideoAdListener = new TTAdNative.RewardVideoAdListener() {
        @Override
        public void onError(int code, String message) {
            // A load failure is only reported to the listener. mttRewardVideoAd is not touched
            // here, so a later loadAd can retry.
            LogUtil.error(tag, "RewardVideoAdListener onError code=" + code + ", message=" + message);
            if (rewardVideoListener != null) {
                rewardVideoListener.onAdLoadFailed(SupportAdvertiser.CSJ.name(), code, message);
            }
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
            LogUtil.debug(tag, "RewardVideoAdListener onRewardVideoAdLoad");
            // Listeners are attached when the ad arrives rather than at show time, so they are in
            // place before showAd plays it. isVideoReady returns true from this point, possibly
            // before either cached callback arrives.
            mttRewardVideoAd = ttRewardVideoAd;
            mttRewardVideoAd.setRewardAdInteractionListener(rewardAdInteractionListener);
            mttRewardVideoAd.setDownloadListener(ttAppDownloadListener);
        }

        @Override
        public void onRewardVideoCached() {
            // Both cache overloads forward the same onAdCached event, so a listener receives it
            // twice if the SDK invokes both.
            LogUtil.debug(tag, "RewardVideoAdListener onRewardVideoCached");
            if (rewardVideoListener != null) {
                rewardVideoListener.onAdCached(SupportAdvertiser.CSJ.name());
            }
        }

        @Override
        public void onRewardVideoCached(TTRewardVideoAd ad) {
            LogUtil.debug(tag, "RewardVideoAdListener onRewardVideoCached 2");
            if (rewardVideoListener != null) {
                rewardVideoListener.onAdCached(SupportAdvertiser.CSJ.name());
            }
        }
    };


    /**
     * 播放监听器
     */
    private TTRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onAdShow() {
            LogUtil.debug(tag, "RewardAdInteractionListener onAdShow");
            if (rewardVideoListener != null) {
                rewardVideoListener.onAdShow(SupportAdvertiser.CSJ.name());
            }
        }

        @Override
        public void onAdVideoBarClick() {
            LogUtil.debug(tag, "RewardAdInteractionListener onAdVideoBarClick");
            if (rewardVideoListener != null) {
                rewardVideoListener.onAdClick(SupportAdvertiser.CSJ.name());
            }
        }

        @Override
        public void onAdClose() {
            // Closing the player is only logged. The listener's onAdClose is triggered by a
            // verified reward in onRewardVerify instead.
            LogUtil.debug(tag, "RewardAdInteractionListener onAdClose");
        }

        @Override
        public void onVideoComplete() {
            LogUtil.debug(tag, "RewardAdInteractionListener onVideoComplete");
            if (rewardVideoListener != null) {
                rewardVideoListener.onAdPlayCompletion(SupportAdvertiser.CSJ.name());
            }
        }

        @Override
        public void onVideoError() {
            LogUtil.debug(tag, "RewardAdInteractionListener onVideoError");
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
            //视频奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励的数量，rewardName：奖励的名称,errorCode:错误码,errorMsg:错误信息
            LogUtil.debug(tag, "RewardAdInteractionListener onRewardVerify rewardVerify=" + rewardVerify + ", rewardAmount=" + rewardAmount + ", rewardName=" + rewardName);
            LogUtil.debug(tag, "RewardAdInteractionListener onRewardVerify errorCode=" + errorCode + ", errorMsg=" + errorMsg);

            // The listener's onAdClose fires only for a verified reward. A failed verification,
            // like onSkippedVideo, sends nothing to the listener.
            if (rewardVerify) {
                if(rewardVideoListener != null) {
                    rewardVideoListener.onAdClose(SupportAdvertiser.CSJ.name());
                }
            }
        }

        @Override
        public void onSkippedVideo() {
            LogUtil.debug(tag, "RewardAdInteractionListener onSkippedVideo");
        }

        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        }
    };


    /********************** 下载相关start *************************/

    private boolean mHasShowDownloadActive = false;
    /**
     * One download listener is shared by every ad this instance loads. Its callbacks log progress
     * and toggle mHasShowDownloadActive.
     */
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


        /**
         * 下载的文件安装完成
         */
        @Override
        public void onInstalled(String fileName, String appName) {
           LogUtil.debug(tag, "TTAppDownloadListener onInstalled appName=" + appName);
        }
    };

    /********************** 下载相关end *************************/


    private CsjRewardVideo() {
        //init sdk
        TTAdManagerHolder.init(MyApplication.getAppContext());
        //step2:创建TTAdNative对象
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(MyApplication.getAppContext());
    }


    /**
     * The listener is bound only when the instance is first created. Later calls return the
     * existing instance and ignore the argument, so replacing the listener has to go through init.
     */
    public static CsjRewardVideo getInstance(RewardVideoListener rewardVideoListener) {
        if (csjRewardVideo == null) {
            csjRewardVideo = new CsjRewardVideo();
            csjRewardVideo.init(rewardVideoListener);
        }
        return csjRewardVideo;
    }

    @Override
    public void init(RewardVideoListener rewardVideoListener) {
        LogUtil.debug(tag, "init");
        // Replaces the listener outright. A null here silences every relayed event, since each
        // callback checks for null first.
        this.rewardVideoListener = rewardVideoListener;
    }

    @Override
    public void loadAd(String appId, String positionId) {
        LogUtil.debug(tag, "loadAd");
        // Keeps a loaded but unshown ad from being overwritten; once showAd clears it, loading
        // works again.
        if (null != mttRewardVideoAd) {
            LogUtil.error(tag, "loadAd 有可播放的广告, mttRewardVideoAd不为空");
            return;
        }

        // A null or empty position id falls back to a fixed default code id. The request built
        // below asks for vertical orientation and passes a device-derived id as the user id.
        positionId = TextUtils.isEmpty(positionId) ? "950074826" : positionId;
        //step3:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(500,500)
                .setUserID(DeviceUtils.getDeviceId2(MyApplication.getAppContext()))//用户id
                .setOrientation(TTAdConstant.VERTICAL)//期望视频的播放方向
                .build();

        //step4:请求广告，调用激励视频广告异步请求接口
        mTTAdNative.loadRewardVideoAd(adSlot, rewardVideoAdListener);
    }

    @Override
    public void showAd(Activity activity) {
        LogUtil.debug(tag, "showAd");
        if(mttRewardVideoAd != null) {
            // Clearing the reference right after starting playback makes each loaded ad showable
            // only once. For example, load, show, show plays one video, and the second show logs
            // the error branch.
            mttRewardVideoAd.showRewardVideoAd(activity);
            mttRewardVideoAd = null;
        } else {
            LogUtil.error(tag, "没有加载到广告");
        }
    }

    @Override
    public void resumeAd() {
        // resumeAd and stopAd only log; they exist to satisfy RewardVideoInterface.
        LogUtil.debug(tag, "resumeAd do nothing");
    }

    @Override
    public void stopAd() {
        LogUtil.debug(tag, "stopAd do nothing");
    }

    @Override
    public boolean isVideoReady() {
        // True from onRewardVideoAdLoad until showAd, whether or not the video has finished
        // caching.
        boolean loadReady = this.mttRewardVideoAd != null;
        LogUtil.debug(tag, "isVideoReady loadReady = " + loadReady);
        return loadReady;
    }
}
