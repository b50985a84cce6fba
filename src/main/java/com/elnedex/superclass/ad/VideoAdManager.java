/*
 * Keeps one reward-video ad loaded ahead of time and shows it on request. The private constructor
 * starts a Timer that calls onSchedule at once and then every 20 s. onSchedule reloads only when
 * more than timerPeriod has passed since prevLoadTime, and when an ad is already ready it tells
 * the registered VideoAdListener instead. The inner RewardVideoListener receives the provider's
 * events, forwards them to that listener, and switches timerPeriod between the success and failure
 * intervals. getNextRewardVideoInterface picks the provider and its AdConfig by weighted random
 * choice, and reloadAd loads with that config.
 */
package com.elnedex.superclass.ad;

import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.net.NetworkUtil;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.ad.csj.CsjRewardVideo;
import com.elnedex.superclass.ad.interfaces.RewardVideoInterface;
import com.elnedex.superclass.ad.interfaces.RewardVideoListener;
import com.elnedex.superclass.ad.model.AdConfig;
import com.elnedex.superclass.ad.model.SupportAdvertiser;
import com.elnedex.superclass.ad.model.WeightModel;
import com.elnedex.superclass.ad.weight.arithmetic.RandomWeightRoundRobin;
import com.elnedex.superclass.ad.weight.arithmetic.RoundRobinInterface;
import com.elnedex.superclass.ad.weight.manager.WeightModelManager;
import com.elnedex.superclass.util.appstore.AppStoreUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告管理
 */
public class VideoAdManager {
    private static final String tag = "ad-manager-" + VideoAdManager.class.getSimpleName();
    private static VideoAdManager videoAdManager;
    /**
     * Fixed tick of the timer. The success and failure intervals only decide which ticks act, so
     * the real gap is the first tick past the interval: with the 10 s failure interval every 20 s
     * tick qualifies, so failures retry every 20 s, not every 10 s.
     */
    public static final int DEFAULT_TIMER_PERIOD = 20 * 1000;   // 定时加载 20s
    /**
     * These are static and changed by setTimer. A new value takes effect only when init,
     * onAdCached or onAdLoadFailed copies it into timerPeriod.
     */
    public static int successTimerPeriod = 60 * 1000;           // 视频缓存完成后, 下一次加载的间隔
    public static int failTimerPeriod = 10 * 1000;              // 视频加载失败后, 下一次加载的间隔

    /**
     * Implemented by the screen passed to registerListener. onAdShowReady can arrive many times:
     * from onAdCached, and again on every qualifying timer tick while an ad stays ready.
     */
    public interface VideoAdListener {
        /**
         * 广告准备就绪
         */
        void onAdShowReady();

        /**
         * 广告开始展示
         */
        void onAdShow();

        /**
         * 广告关闭
         */
        void onAdClose();

        /**
         * 广告被用户点击
         */
        void onAdClick();
    }

    /**
     * Last registered screen; showAdDirect shows the ad in it, and a later registerListener call
     * replaces it.
     */
    private AppBaseActivity baseActivity;
    /**
     * Used only in log messages.
     */
    private String activityName;
    /**
     * 上一次加载广告的时间
     */
    private long prevLoadTime;
    private Timer timer;
    /**
     * Interval onSchedule currently waits. It is set to failTimerPeriod after a load failure, and
     * back to successTimerPeriod by init or a cached ad.
     */
    private int timerPeriod = successTimerPeriod;

    /**
     * True from the provider's onAdShow until its onAdClose.
     */
    private boolean isWatchVideo;


    /**
     * 广告视频接口
     */
    private RewardVideoInterface rewardVideoInterface;
    /**
     * Set together with currentAdConfig by getNextRewardVideoInterface; onAdCached compares the
     * advertiser name it receives against this.
     */
    private SupportAdvertiser currentAdvertiser;
    private AdConfig currentAdConfig;
    private VideoAdListener videoAdListener;
    private RoundRobinInterface roundRobinInterface;


    /**
     * The TimerTask runs onSchedule on the Timer's own background thread, the first time with no
     * delay. prevLoadTime is still 0 then, so that first tick always passes the interval check.
     */
    private VideoAdManager() {
        // 每20s执行一次定时任务
        roundRobinInterface = new RandomWeightRoundRobin();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtil.debug(tag, "timer  schedule");
                onSchedule();
            }
        }, 0, DEFAULT_TIMER_PERIOD);
    }

    /**
     * 获取单例
     *
     * @return
     */
    public static VideoAdManager getInstance() {
        // The outer test skips locking once the instance exists; the inner test stops two threads
        // that both saw null from building two managers and two timers.
        if (videoAdManager == null) {
            synchronized (VideoAdManager.class) {
                if (videoAdManager == null) {
                    videoAdManager = new VideoAdManager();
                }
            }
        }

        return videoAdManager;
    }

    /**
     * Resetting timerPeriod here is what applies a success interval changed by setTimer. Getting
     * the CSJ instance with the inner listener wires its events to this class before any load.
     * Without a network no load starts here and the timer tries later.
     */
    public void init() {
        timerPeriod = successTimerPeriod;
        if (!AppStoreUtil.shouldShowAd()) {
            return;
        }
        CsjRewardVideo.getInstance(rewardVideoListener);
        if (NetworkUtil.isNetworkAvailable(MyApplication.getAppContext())) {
            reloadAd();
        }
    }

    /**
     * 设置广告加载间隔
     *
     * @param successTimerPeriod 成功后间隔
     * @param failTimerPeriod    失败后间隔
     */
    public void setTimer(int successTimerPeriod, int failTimerPeriod) {
        // Zero or negative values are ignored and keep the previous interval; e.g. setTimer(30000,
        // 0) changes only the success interval.
        if (successTimerPeriod > 0) {
            VideoAdManager.successTimerPeriod = successTimerPeriod;
        }
        if (failTimerPeriod > 0) {
            VideoAdManager.failTimerPeriod = failTimerPeriod;
        }
    }

    /**
     * With timerPeriod 60000 and a load stamped at 0 s, the ticks at 20 s and 40 s do nothing, and
     * the first tick past 60 s acts.
     */
    private void onSchedule() {
        long currentTime = System.currentTimeMillis();
        LogUtil.debug(tag, "onSchedule currentTime:" + currentTime +
                ", prevLoadTime:" + prevLoadTime + ", currentAdvertiser:" + (currentAdvertiser != null ? currentAdvertiser.name() : null));

        if (currentTime - prevLoadTime > timerPeriod) {
            // Catching here keeps the Timer alive, because an exception escaping TimerTask.run
            // ends the Timer thread and every later tick.
            try {
                // A ready ad is never reloaded; the listener is told it is ready again instead.
                if (!isVideoReady()) {
                    if (NetworkUtil.isNetworkAvailable(MyApplication.getAppContext())) {
                        reloadAd();
                    }
                } else {
                    if (videoAdListener != null) {
                        videoAdListener.onAdShowReady();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 注册广告监听回调
     *
     * @param baseActivity
     * @param videoAdListener
     */
    public void registerListener(AppBaseActivity baseActivity, VideoAdListener videoAdListener) {
        // baseActivity must not be null, as its class name is read right away.
        this.baseActivity = baseActivity;
        this.videoAdListener = videoAdListener;
        activityName = this.baseActivity.getClass().getSimpleName();
        LogUtil.error(tag + " registerListener baseActivity=" + this.baseActivity + "  activityName" + activityName + "  " + (videoAdListener != null));
    }

    /**
     * onResume, 继续广告播放
     */
    public void resumeAd() {
        // resumeAd and stopAd only forward to the current provider and do nothing before one has
        // been chosen.
        if (rewardVideoInterface != null) {
            rewardVideoInterface.resumeAd();
        }
    }

    /**
     * 停止广告
     */
    public void stopAd() {
        if (rewardVideoInterface != null) {
            rewardVideoInterface.stopAd();
        }
    }

    /**
     * 广告视频是否已准备好
     *
     * @return
     */
    public boolean isVideoReady() {
        // Stays false when AdManager turns ad views off, when no provider has been chosen yet, or
        // when the provider throws.
        boolean loadReady = false;

        try {
            if (AdManager.isShowADView() && rewardVideoInterface != null) {
                loadReady = rewardVideoInterface.isVideoReady();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.debug(tag, "isReady activityName = " + activityName + " loadReady = " + loadReady);

        return loadReady;
    }

    public boolean isWatchVideo() {
        return isWatchVideo;
    }

    /**
     * 显示广告
     */
    public void showAdDirect() {
        // Uses the activity from the last registerListener call; with no provider chosen it only
        // logs.
        if (rewardVideoInterface != null) {
            rewardVideoInterface.showAd(baseActivity);
        } else {
            LogUtil.error(tag, "showAdDirect 当前没有广告");
        }
    }

    /**
     * Stops reload ticks for good: the timer is created only in the constructor and the singleton
     * is kept, so later getInstance calls return a manager without a timer.
     */
    public void destroy() {
        try {
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
        } catch (Exception e) {
            LogUtil.error(tag, "close timer error!" + e.getMessage());
        }

    }

    private void reloadAd() {
        if (!AppStoreUtil.shouldShowAd()) {
            LogUtil.debug(tag, "reloadAd isNewUser");
            return;
        }
        LogUtil.debug(tag, "reloadAd activityName = " + activityName + ", showADView = " + AdManager.isShowADView());
        if (AdManager.isShowADView()) {
            // Stamped before the load starts, so onSchedule waits a full interval whether the load
            // succeeds, fails or never answers.
            prevLoadTime = System.currentTimeMillis();
            // A provider already chosen by a callback is kept; a choice is made here only when
            // none exists yet.
            if (rewardVideoInterface == null) {
                rewardVideoInterface = getNextRewardVideoInterface();
            }

            if (currentAdConfig != null) {
                rewardVideoInterface.loadAd(currentAdConfig.getAppId(), currentAdConfig.getPositionId());
            } else {
                // Taken when getNextRewardVideoInterface found no weighted config.
                rewardVideoInterface.loadAd("", "");
            }

            LogUtil.debug(tag, "reloadAd activityName = " + activityName);
        }
    }


    // 内部类广告监听
    private RewardVideoListener rewardVideoListener = new RewardVideoListener() {
        /**
         * 视频广告被弹出
         */
        @Override
        public void onAdShow(String advertiserName) {
            LogUtil.debug(tag, "RewardVideoListener onAdShow activityName=" + activityName + ", advertiserName=" + advertiserName);
            isWatchVideo = true;
            if (videoAdListener != null) {
                videoAdListener.onAdShow();
            }
            // Choosing the next provider as soon as an ad shows makes the following reload use a
            // fresh weighted pick, possibly another config.
            rewardVideoInterface = getNextRewardVideoInterface();
        }

        @Override
        public void onAdClick(String advertiserName) {
            LogUtil.debug(tag, "RewardVideoListener onAdClick activityName=" + activityName + ", advertiserName=" + advertiserName);
            if (videoAdListener != null) {
                videoAdListener.onAdClick();
            }
        }

        /**
         * 视频广告被关调用
         */
        @Override
        public void onAdClose(String advertiserName) {
            LogUtil.debug(tag, "RewardVideoListener onAdClose activityName=" + activityName + ", advertiserName=" + advertiserName);
            if (videoAdListener != null) {
                videoAdListener.onAdClose();
            } else {
                LogUtil.error(tag, "RewardVideoListener onAdClose videoAdListener=null activityName=" + activityName);
            }
            isWatchVideo = false;
        }

        /**
         * 视频广告播放完毕
         */
        @Override
        public void onAdPlayCompletion(String advertiserName) {
            LogUtil.debug(tag, "RewardVideoListener onAdPlayCompletion activityName=" + activityName + ", advertiserName=" + advertiserName);
        }

        @Override
        public void onAdCached(String advertiserName) {
            LogUtil.debug(tag, "RewardVideoListener onAdCached activityName=" + activityName + ", advertiserName=" + advertiserName);
            // A successful cache restores the longer interval after earlier failures.
            timerPeriod = successTimerPeriod;
            try {
                LogUtil.debug(tag, "RewardVideoListener onAdCached : isVideoReady = " + CsjRewardVideo.getInstance(rewardVideoListener).isVideoReady());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Notifies only when the cached ad's advertiser name matches the currently selected
            // advertiser, so an event from a provider no longer in use is not reported as ready.
            if (videoAdListener != null) {
                //判断广告来源是否一致
                if (advertiserName.equals(currentAdvertiser.name())) {
                    videoAdListener.onAdShowReady();
                }
            }
        }

        @Override
        public void onAdLoadFailed(String advertiserName, int code, String message) {
            LogUtil.error(tag, "RewardVideoListener onAdLoadFailed activityName=" + activityName + ", advertiserName=" + advertiserName + ", code=" + code + ", message=" + message);
            // The shorter interval makes the next tick retry. The provider is picked again, so the
            // retry may use another weighted config.
            timerPeriod = failTimerPeriod;
            rewardVideoInterface = getNextRewardVideoInterface();
        }
    };

    /**
     * Sets the provider, advertiser and config fields as well as returning the provider. The
     * config comes from a weighted random pick over WeightModelManager.rewardVideoMap.
     */
    private RewardVideoInterface getNextRewardVideoInterface() {

        WeightModel adWeightModel = roundRobinInterface.roundRobinWeightModel(WeightModelManager.rewardVideoMap);

        LogUtil.debug(tag, "getNextRewardVideoInterface weightModel=" + adWeightModel);
        if (adWeightModel != null) {
            AdConfig adConfig = (AdConfig) adWeightModel.getT();
            SupportAdvertiser supportAdvertiser = SupportAdvertiser.CSJ;
            try {
                // The advertiser string must match a SupportAdvertiser constant name; otherwise
                // valueOf throws, the error is printed and CSJ is kept.
                supportAdvertiser = SupportAdvertiser.valueOf(adConfig.getAdvertiser());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Every case lands on the CSJ provider, so only the stored config differs between
            // picks.
            switch (supportAdvertiser) {
                case CSJ:
                default:
                    rewardVideoInterface = CsjRewardVideo.getInstance(rewardVideoListener);
                    currentAdvertiser = SupportAdvertiser.CSJ;
                    break;
            }
            currentAdConfig = adConfig;
        } else {
            // With no weighted model, CSJ is used with no config, and reloadAd then loads with
            // empty ids.
            rewardVideoInterface = CsjRewardVideo.getInstance(rewardVideoListener);
            currentAdvertiser = SupportAdvertiser.CSJ;
            currentAdConfig = null;
        }

        LogUtil.debug(tag, "使用(" + currentAdvertiser.getDescription() + ")广告");
        return rewardVideoInterface;
    }
}
