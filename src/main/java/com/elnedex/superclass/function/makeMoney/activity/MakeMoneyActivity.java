/*
 * Runs the gold-earning screen: a daily clock-in, a rewarded video capped per day, sharing this
 * app, a store review, and opening or installing promoted apps. loadMakeMoneyData fetches the task
 * set into tasks, selfApp and otherApps, and its callbacks redraw the share row, the promoted-app
 * list and the review row. Every award goes through UserManager.addGold. Video state lives in the
 * static adLoaded flag, set by the ad listener and by a self-rescheduling handler poll, and in a
 * daily watch counter stored in GamePrefs as "date_count". Each request that shows the loading
 * dialog dismisses it in both onSuccess and onFailed.
 */
package com.elnedex.superclass.function.makeMoney.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinotia.base.callback.RequestCallback;
import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.model.AppInfo;
import com.brinotia.base.player.SoundPlayer;
import com.brinotia.base.util.AppUtils;
import com.brinotia.base.util.CollectionUtils;
import com.brinotia.base.util.DateUtil;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.view.ViewUtil;
import com.brinotia.base.util.net.NetworkUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.ad.AdManager;
import com.elnedex.superclass.ad.VideoAdManager;
import com.elnedex.superclass.config.AdConfigParser;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.function.makeMoney.adapter.EGAppListAdapter;
import com.elnedex.superclass.function.makeMoney.cache.TaskCache;
import com.elnedex.superclass.function.makeMoney.model.AppComment;
import com.elnedex.superclass.function.makeMoney.model.AppModel;
import com.elnedex.superclass.function.makeMoney.model.EGInstall;
import com.elnedex.superclass.function.makeMoney.model.EGRecomment;
import com.elnedex.superclass.function.makeMoney.model.EGShare;
import com.elnedex.superclass.function.makeMoney.model.EarnGoldTasks;
import com.elnedex.superclass.function.service.UserInfoService;
import com.elnedex.superclass.games.list.GamePrefs;
import com.elnedex.superclass.model.userinfo.OtherInfo;
import com.elnedex.superclass.server.ErrorMessages;
import com.elnedex.superclass.server.myrequst.ServerUtil;
import com.elnedex.superclass.util.ShareHelper;
import com.elnedex.superclass.util.UseTimeUtil;
import com.elnedex.superclass.util.appstore.AppStoreUtil;
import com.elnedex.superclass.util.preferences.ThemeColor;
import com.elnedex.superclass.view.dialog.AlertDialogHelper;
import com.elnedex.superclass.view.widget.MyListView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 赚金币 主界面
 */
public class MakeMoneyActivity extends AppBaseActivity implements View.OnClickListener {
    private RelativeLayout shareLayout, watchVideoLayout, goodCommentLayout;
    private TextView shareStateText, suggestText, commentStateText;
    private TextView goldText;
    /**
     * initViews reads the injected clockInLayout and taskListView, so these fields must already be
     * bound when super.onCreate returns.
     */
    @BindView(viewId = R.id.tv_videotask_state) TextView taskStateText;
    @BindView(viewId = R.id.tv_video_numbers) TextView videoNumbersText;
    @BindView(viewId = R.id.tv_video_load) TextView videoLoadText;
    @BindView(viewId = R.id.tv_goodcomment_msg) TextView goodCommentMsgText;

    /**
     * setStateText paints STATE_ACTIVE in the theme color and STATE_DONE in white; any other value
     * changes the text but leaves its color as it was.
     */
    private static final int STATE_ACTIVE = 1;
    private static final int STATE_DONE = 2;

    /**
     * Holds this app's share quotas and share URL; it is replaced on every successful load and set
     * to null when a load fails or returns nothing.
     */
    private AppModel selfApp;
    /**
     * Promoted apps from the server; updateAppList fills each entry's isInstalledNative flag, and
     * refreshDisplayedApps reads that flag.
     */
    private ArrayList<AppModel> otherApps;
    private EGAppListAdapter appListAdapter;
    private SoundPlayer soundPlayer;

    //观看视频
    public static boolean adLoaded;
    /**
     * Both defaults are overwritten in initData from AdConfigParser before the video row is first
     * drawn.
     */
    private int watchVideoReward = 5;//看一次视频给多少学币
    private int watchVideoLimit = 20;//当天上限的次数

    @BindView(viewId = R.id.tv_state_clockin) TextView clockInStateText;
    @BindView(viewId = R.id.rl_clockin) RelativeLayout clockInLayout;
    private RelativeLayout adLayout;

    @BindView(viewId = R.id.lv_tasks) MyListView taskListView;
    /**
     * The list the adapter is showing and the list that item-click positions index into; it is the
     * same object as otherApps when there are two or fewer apps.
     */
    List<AppModel> displayedApps;// 如果有新鲜app则展示两行新鲜的

    @BindView(viewId = R.id.rl_set_recommend) RelativeLayout recommendLayout;
    @BindView(viewId = R.id.iv_state_isshow_recommend) ImageView recommendIcon;

    /**
     * Message that only redraws the video row; it is posted from callbacks so the redraw happens
     * on the handler's thread.
     */
    private static final int MSG_WATCH_VIDEO_REFRESH = 103;
    /**
     * Last task response from the server; null before the first load finishes and after a failed
     * load, which submitGoodComment treats as "not yet commented".
     */
    private EarnGoldTasks tasks;

    /**
     * Shared by the friend and moments branches of shareApp; on success it adds the award and
     * reloads the task data, so the shown day counters and quota checks move forward.
     */
    private RequestCallback<EGShare> shareCallback = new RequestCallback<EGShare>() {
        @Override
        public void onSuccess(final EGShare response) {
            LogUtil.debug("shareCallBack  response=" + response);
            disMissLoadingDialog();
            // A null response and an unsuccessful one both return before any gold is added; the
            // server's detail text is preferred as the error message when present.
            if (response == null) {
                ToastUtil.showError(activity, "网络服务访问异常");
                return;
            }
            if (!response.success) {
                if (!TextUtils.isEmpty(response.detail)) {
                    ToastUtil.showError(activity, response.detail);
                } else {
                    ToastUtil.showError(activity, "网络服务访问异常");
                }
                return;
            }

            //分享奖励相应的金币
            UserManager.addGold(response.getAward());
            ToastUtil.showError(activity, "获得奖励学币：" + response.getAward());
            loadMakeMoneyData();
        }

        @Override
        public void onFailed(String errorCode, String errMsg) {
            disMissLoadingDialog();
            ToastUtil.showError(activity, ErrorMessages.formatErrorMessage(errorCode, errMsg, "网络服务访问异常"));
        }
    };
    /**
     * Registered in onStart; it keeps adLoaded and the video row in step with the ad's lifecycle.
     */
    private VideoAdManager.VideoAdListener adListener = new VideoAdManager.VideoAdListener() {
        @Override
        public void onAdShowReady() {
            LogUtil.debug(TAG, "onAdShowReady");
            adLoaded = true;
            handler.sendEmptyMessage(MSG_WATCH_VIDEO_REFRESH);
        }

        @Override
        public void onAdShow() {
            LogUtil.debug(TAG, "onAdShow");
        }

        @Override
        public void onAdClick() {
            LogUtil.debug(TAG, "onAdClick");
        }

        @Override
        public void onAdClose() {
            // The reward is granted here on close; no other callback in this listener grants it,
            // so each closed ad counts as one watch.
            LogUtil.debug(TAG, "onAdClose");
            if (activity != null) {
                // Resets the page background on close.
                activity.getWindow().getDecorView().setBackgroundResource(R.drawable.ogbg_page);
            }
            adLoaded = false;
            handler.sendEmptyMessage(MSG_WATCH_VIDEO_REFRESH);
            onWatchVideoRewarded();
        }
    };


    @Override
    protected int getContentView() {
        return R.layout.activity_earn_gold;
    }

    /**
     * Views must be set up first because the load callbacks and initData write into them; when ad
     * views are disabled the screen finishes right after these calls have already started the
     * request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadMakeMoneyData();
        initData();
        if (AdManager.isShowADView() == false) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.debug(TAG + " onStart***********");
        // Posting 10009 starts the polling loop, which reschedules itself every
        // AdConfigParser.GL_REFRESH_PERIOD until onDestroy removes it.
        VideoAdManager.getInstance().registerListener(this, adListener);
        handler.sendEmptyMessage(10009);
    }

    /**
     * Gold is redrawn because awards may have been added since the screen was last visible; the
     * app list is reselected from the cached installed flags, which are only rescanned in
     * updateAppList.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.debug(TAG + " onResume***********");
        VideoAdManager.getInstance().resumeAd();
        updateGoldText();
        if (appListAdapter != null) {
            refreshDisplayedApps();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.debug(TAG + " onStop***********");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.debug(TAG + " onPause***********");
        // Paired with resumeAd in onResume, so the ad runs only while this screen is in the
        // foreground.
        VideoAdManager.getInstance().stopAd();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Removing the pending poll ends the loop; without it the handler would keep rescheduling
        // itself after the screen is gone.
        handler.removeMessages(10009);
        LogUtil.debug(TAG + " ***********onDestroy");
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug(TAG + " onActivityResult requestCode=" + requestCode
            + " resultCode=" + resultCode);
        // Forwarded so the share library can deliver its result to the listener given in shareApp.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request code 101 is the store launch in openMarketForComment; coming back from it
        // submits the review claim whatever resultCode is.
        if (requestCode == 101) {
            submitGoodComment();
        }
    }

    /**
     * Clock-in, share and video rows start hidden; updateClockInState, refreshTaskData and
     * updateWatchVideoView each show their own row once their data allows it. The adapter starts
     * with no models.
     */
    private void initViews() {
        shareLayout = findView(R.id.rl_mm_share);
        watchVideoLayout = findView(R.id.rl_watchvideo);
        goodCommentLayout = findView(R.id.rl_goodcomment);
        shareStateText = findView(R.id.tv_makemoney_state2);
        commentStateText = findView(R.id.tv_makemoney_state4);

        shareLayout.setOnClickListener(this);
        watchVideoLayout.setOnClickListener(this);
        goodCommentLayout.setOnClickListener(this);
        clockInLayout.setVisibility(View.GONE);
        shareLayout.setVisibility(View.GONE);
        watchVideoLayout.setVisibility(View.GONE);

        suggestText = (TextView) findView(R.id.tv_suggest);
        goldText = (TextView) findView(R.id.tv_gold);
        adLayout = findView(R.id.rl_ad);
        ViewUtil.applyFont(goldText, suggestText);
        ViewUtil.applyFont(clockInStateText, commentStateText, shareStateText);
        soundPlayer = new SoundPlayer(this, R.raw.money, R.raw.click);
        appListAdapter = new EGAppListAdapter(activity, null);
        taskListView.setAdapter(appListAdapter);
        taskListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes displayedApps, so the click must land on the list the
                // adapter was last given.
                handleAppTask(displayedApps.get(position));
            }
        });
    }

    /**
     * Reward and limit come from AdConfigParser's values; if either is zero or less,
     * updateWatchVideoView returns early and the video row stays hidden.
     */
    private void initData() {
        watchVideoReward = AdConfigParser.MAX_COUNT;
        watchVideoLimit = AdConfigParser.MIN_COUNT;
        refreshWatchVideo();
        updateClockInState();
        syncUserInfo();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        syncUserInfo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            syncUserInfo();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Uploads only when UserInfoService reports a change; the null callback means the upload's
     * outcome is not handled here.
     */
    private void syncUserInfo() {
        if (UserInfoService.isDataChanged()) {
            UserManager.uploadUserInfo(UserManager.getUserInfo(), null);
        }
    }

    private void setStateText(TextView textView, int state, String value) {
        textView.setText(value);
        if (state == STATE_ACTIVE) {
            textView.setTextColor(ThemeColor.getThemeColor());
        } else if (state == STATE_DONE) {
            textView.setTextColor(Color.WHITE);
        }
    }

    /**
     * The server's isInstalled flag picks the task. If it is false, a device install claims the
     * install reward from the server, otherwise the store opens. If it is true, the app is
     * launched for a once-a-day start reward tracked locally by TaskCache.
     */
    private void handleAppTask(final AppModel app) {
        final String packageName = app.getPackageName();
        if (app.isInstalled() == false) {
            // The device check uses the package name, so an app installed outside the store still
            // qualifies for the claim.
            if (AppUtils.isAppInstalled(activity, app.getPackageName())) {
                showLoadingDialog();
                ServerUtil.postInstallApp(activity, packageName, new RequestCallback<EGInstall>() {

                    @Override
                    public void onSuccess(final EGInstall response) {
                        disMissLoadingDialog();
                        LogUtil.debug("postInstallApp onSuccess installResponse=" + response);
                        if (response == null) {
                            showLongToast("任务完成失败");
                            return;
                        }
                        if (!response.success) {
                            if (!TextUtils.isEmpty(response.detail)) {
                                showLongToast(response.detail);
                            } else {
                                showLongToast("任务完成失败");
                            }
                            return;
                        }

                        UserManager.addGold(response.getAward());
                        showLongToast("恭喜您获得任务奖励 " + response.getAward() + " 学币");
                        loadMakeMoneyData();
                    }

                    @Override
                    public void onFailed(String errorCode, String errMsg) {
                        showLongToast("任务完成失败，错误码：" + errorCode);
                        disMissLoadingDialog();
                    }
                });
            } else {
                AppUtils.openAppMarket(activity, packageName);
            }
        } else {
            // The daily limit is enforced locally; once reached, the store page opens instead of
            // granting gold again.
            if (TaskCache.isStartedToday(app, app.getPackageName())) {
                showLongToast("今天打开奖励已领取，明天还可以领取哦");
                AppUtils.openAppMarket(activity, packageName);
                return;
            }

            if (!AppUtils.isAppInstalled(activity, app.getPackageName())) {
                AppUtils.openAppMarket(activity, packageName);
                showLongToast("您需要安装该app才能完成此任务哦");
                return;
            }

            // Gold is added and the start recorded locally before the server is told; the server
            // call's failure is ignored, so the local award stands either way.
            AppUtils.launchApp(activity, packageName);
            UserManager.addGold(app.getStartAppGold());
            showLongToast("获得任务奖励：" + app.getStartAppGold() + " 学币");
            TaskCache.recordAppStart(packageName);
            ServerUtil.postShareApp(activity, app.getPackageName(), "ZOO", new RequestCallback<EGShare>() {
                @Override
                public void onSuccess(EGShare t) {
                    handleShareApp(t);
                }

                private void handleShareApp(final EGShare t) {
                    // Reloading refreshes the task list and the gold text after the server records
                    // the start.
                    loadMakeMoneyData();
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {

                }
            });
        }
    }

    /**
     * 签到状态更新
     */
    private void updateClockInState() {
        // The row is shown whatever the state; only its text and color depend on today's clock-in.
        clockInLayout.setVisibility(View.VISIBLE);
        if (isClockedInToday()) {
            setStateText(clockInStateText, STATE_DONE, "已签到");
        } else {
            setStateText(clockInStateText, STATE_ACTIVE, "签到+50");
        }
    }

    /**
     * goldClockIn is a millisecond timestamp written by clockIn; zero or less counts as never
     * clocked in, as does a missing OtherInfo.
     */
    private boolean isClockedInToday() {
        OtherInfo otherInfo = UserManager.getOtherInfo();
        return otherInfo != null && otherInfo.goldClockIn > 0 && DateUtil.isToday(otherInfo.goldClockIn);
    }

    /**
     * The review row is hidden when the server sent no comment info, when commenting is not
     * allowed, or when AppStoreUtil.isHuawei() is true and first use is less than 72 hours ago;
     * otherwise it shows either done or the award amount.
     */
    private void updateGoodCommentState() {
        if (tasks == null || tasks.getAppCommentInfo() == null) {
            goodCommentLayout.setVisibility(View.GONE);
            return;
        }
        AppComment info = tasks.getAppCommentInfo();
        if (!info.isCanComment()) {
            goodCommentLayout.setVisibility(View.GONE);
            return;
        }

        if (AppStoreUtil.isHuawei() && !UseTimeUtil.isFirstUseOverHours(72)) {
            goodCommentLayout.setVisibility(View.GONE);
            return;
        }

        goodCommentLayout.setVisibility(View.VISIBLE);
        if (info.isCommented()) {
            setStateText(commentStateText, STATE_DONE, "已完成");
        } else {
            setStateText(commentStateText, STATE_ACTIVE, "好评+" + info.getCommentAward());
        }
    }


    /**
     * The share row is hidden without selfApp, with ad views disabled, or when both daily quotas
     * are zero. It stays active while either quota has room: with moments 1/3 and friends 2/2 it
     * shows "去分享" and "朋友圈(1/3)好友(2/2)".
     */
    private void refreshTaskData() {
        LogUtil.debug(TAG + " initAppTaskData selfApp=" + selfApp);

        if (selfApp == null || !AdManager.isShowADView() || (selfApp.getMaxShareFriendNum() == 0 && selfApp.getMaxShareZooNum() == 0)) {
            shareLayout.setVisibility(View.GONE);
        } else {
            shareLayout.setVisibility(View.VISIBLE);
            if (selfApp.getMaxShareFriendNum() > selfApp.getShareFriendDayNum() || selfApp.getMaxShareZooNum() > selfApp.getShareZooDayNum()) {
                setStateText(shareStateText, STATE_ACTIVE, "去分享");
                suggestText.setText("朋友圈(" + selfApp.getShareZooDayNum() + "/" + selfApp.getMaxShareZooNum() + ")" +
                    "好友(" + selfApp.getShareFriendDayNum() + "/" + selfApp.getMaxShareFriendNum() + ")");
                selfApp.shareZoomLeft();
                selfApp.shareFriendLeft();
            } else {
                setStateText(shareStateText, STATE_DONE, "已完成");
                suggestText.setText("");
            }
        }
        updateAppList();
        updateGoldText();
    }

    /**
     * The recommend toggle and list visibility are updated even when the list itself is not
     * rebuilt.
     */
    public void updateAppList() {
        boolean isShowAppList = canShowAppList();
        updateRecommendViews();
        LogUtil.debug(TAG + " updateAppList isShowAppList=" + isShowAppList);
        if (!isShowAppList) {
            return;
        }

        if (AdManager.isShowADView() && !CollectionUtils.isEmpty(otherApps)) {
            LogUtil.debug(TAG + " initAppTaskData taskAppList=" + otherApps);
            // Each promoted app is marked installed only if its package name matches one in this
            // launchable-app list; an empty package name or a null or empty list leaves it
            // unmarked.
            List<AppInfo> otherInstalledAppList = AppUtils.getOtherLaunchableApps(context);
            for (AppModel app : otherApps) {
                String appPackageName = app.getPackageName();
                boolean isInstalled = false;
                if (otherInstalledAppList != null && otherInstalledAppList.size() > 0 && !TextUtils.isEmpty(appPackageName)) {
                    for (int i = 0; i < otherInstalledAppList.size(); i++) {
                        if (appPackageName.equals(otherInstalledAppList.get(i).getPackageName())) {
                            isInstalled = true;
                            break;
                        }
                    }
                }
                app.isInstalledNative = isInstalled;
            }

            refreshDisplayedApps();
        }
    }

    /**
     * The list shows only when recommendations are allowed, the user's switch is on, and there is
     * at least one promoted app.
     */
    private boolean canShowAppList() {
        boolean isAuditMode = AppStoreUtil.shouldShowRecom();
        boolean isShowApp = AppStoreUtil.isShowRecomApp();
        return isAuditMode && isShowApp && !CollectionUtils.isEmpty(otherApps);
    }

    /**
     * The toggle row follows shouldShowRecom alone, while the list also needs the user's switch;
     * the icon always mirrors the switch.
     */
    private void updateRecommendViews() {
        boolean isAuditMode = AppStoreUtil.shouldShowRecom();
        boolean isShowApp = AppStoreUtil.isShowRecomApp();
        taskListView.setVisibility(isAuditMode && isShowApp ? View.VISIBLE : View.GONE);
        recommendLayout.setVisibility(isAuditMode == false ? View.GONE : View.VISIBLE);
        recommendIcon.setBackgroundResource(isShowApp ? R.drawable.icon_isrecommen_open : R.drawable.icon_isrecommen_close);
    }

    /**
     * 如果列表里有已安装，则显示两行新鲜的
     */
    private void refreshDisplayedApps() {
        if (otherApps != null && otherApps.size() > 2) {
            displayedApps = new ArrayList<>();
            for (AppModel app : otherApps) {
                boolean isFresh = !(app.isInstalled() && app.isInstalledNative);
                if (isFresh) {
                    displayedApps.add(app);
                }

                if (displayedApps.size() >= 2) {
                    break;
                }
            }

            if (displayedApps.size() < 2) {
                for (AppModel app : otherApps) {
                    if (!displayedApps.contains(app)) {
                        displayedApps.add(app);
                    }

                    if (displayedApps.size() >= 2) {
                        break;
                    }
                }
            }
        } else {
            // With two or fewer apps nothing is filtered, and a null otherApps passes null to the
            // adapter.
            displayedApps = otherApps;
        }

        appListAdapter.setModels(displayedApps);
    }

    /**
     * 观看视频的赚金币功能更新
     */
    private void refreshWatchVideo() {
        // Loading the info first also resets the counter when the stored date is not today.
        updateWatchVideoView(loadWatchVideoInfo());
    }

    /**
     * 更新观看视频的显示和观看次数的状态
     */
    private void updateWatchVideoView(WatchVideoInfo info) {
        // Returning early leaves the row in whatever visibility it already had, which after
        // initViews is hidden.
        if (watchVideoReward <= 0 || watchVideoLimit <= 0 || AdManager.isShowADView() == false) {
            return;
        }

        watchVideoLayout.setVisibility(View.VISIBLE);
        // With the limit at 20, a count of 20 shows done and "明日再来"; below it the text depends on
        // whether an ad is ready.
        if (info.watchCount >= watchVideoLimit) {
            setStateText(taskStateText, STATE_DONE, "已完成");
            videoNumbersText.setText("明日再来");
        } else {
            if (isVideoAdLoaded()) {
                setStateText(taskStateText, STATE_ACTIVE, "去领取");
            } else {
                setStateText(taskStateText, STATE_DONE, "加载中");
            }
            videoNumbersText.setText("看1次可领" + watchVideoReward + "学币");
        }
    }

    /**
     * 看视频给钱了 更新次数
     */
    private void onWatchVideoRewarded() {
        // Reloading from prefs applies any day rollover before counting, so a watch closed after
        // midnight becomes the first of the new day; the count is saved before the gold is added.
        WatchVideoInfo info = loadWatchVideoInfo();
        info.watchCount++;
        saveWatchVideoInfo(info);
        updateWatchVideoView(info);
        UserManager.addGold(watchVideoReward);
        ToastUtil.show(this, "观看视频获得" + watchVideoReward + "学币已添加");
        AlertDialogHelper.showMessage(activity, "观看视频获得" + watchVideoReward + "学币已添加");
        updateGoldText();
    }

    /**
     * In-memory form of the "date_count" preference string; watchDate starts empty and watchCount
     * at zero.
     */
    private class WatchVideoInfo {
        private String watchDate = "";
        private int watchCount;

        @Override public String toString() {
            return "WatchVideoInfo{" +
                "watchDate='" + watchDate + '\'' +
                ", watchCount=" + watchCount +
                '}';
        }
    }

    private WatchVideoInfo loadWatchVideoInfo() {
        WatchVideoInfo info = new WatchVideoInfo();
        // Stored as date, underscore, count; any value that does not split into exactly two parts
        // leaves the defaults.
        String value = GamePrefs.loadValue(this, "key_watch_video_info", String.class, "");
        String[] array = value.split("_");
        if (array.length == 2) {
            info.watchDate = array[0];
            try {
                // A non-numeric count is caught and leaves the count at zero while the date is
                // kept.
                info.watchCount = Integer.valueOf(array[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        LogUtil.debug(TAG, "getWatchVideoInfo " + info);
        String currentDate = DateUtil.formatDate(new Date());
        // With "D_3" saved and today not D, the count becomes 0 and today's date is saved at once;
        // an empty stored date never matches, so a fresh install starts at zero for today.
        if (!currentDate.equals(info.watchDate)) {
            info.watchDate = currentDate;
            info.watchCount = 0;
            saveWatchVideoInfo(info);
        }
        return info;
    }

    private void saveWatchVideoInfo(WatchVideoInfo info) {
        LogUtil.debug(TAG, "saveWatchVideoInfo " + info);
        GamePrefs.saveValue(this, "key_watch_video_info", info.watchDate + "_" + info.watchCount);
    }

    private void updateGoldText() {
        goldText.setText("" + UserManager.getGoldText());
    }

    /**
     * 获取数据 赋值给 selfApp otherApps
     */
    private void loadMakeMoneyData() {
        showLoadingDialog();
        ServerUtil.getMakeMoneyData(activity, new RequestCallback<EarnGoldTasks>() {
            @Override
            public void onSuccess(EarnGoldTasks response) {
                disMissLoadingDialog();
                tasks = response;
                if (tasks == null) {
                    selfApp = null;
                    otherApps = null;
                } else {
                    selfApp = tasks.getSelfAppInfo();
                    otherApps = tasks.getOtherAppInfoList();
                }
                refreshTaskData();
                updateGoodCommentState();
            }

            @Override
            public void onFailed(String errorCode, String errMsg) {
                disMissLoadingDialog();
                tasks = null;
                selfApp = null;
                otherApps = null;
                refreshTaskData();
            }
        });
    }


    /**
     * 界面 按钮点击事件
     */
    @Override
    @OnClick(ids = {R.id.rl_clockin, R.id.iv_state_isshow_recommend})
    public void onClick(View view) {
        // The share, video and review rows are wired in initViews; the clock-in row and recommend
        // icon come through the @OnClick ids.
        switch (view.getId()) {
            case R.id.rl_watchvideo:// 观看视频
                WatchVideoInfo watchVideoInfo = loadWatchVideoInfo();
                LogUtil.debug(TAG, "onClick rl_watchvideo " + watchVideoInfo);
                // The daily limit is checked before the ad's readiness, so a user at the limit
                // gets "明天再来哟!" even if an ad is ready.
                if (watchVideoInfo.watchCount < watchVideoLimit) {
                    if (!isVideoAdLoaded()) {
                        AlertDialogHelper.showMessage(activity, "加载中，稍后再试");
                    } else {
                        VideoAdManager.getInstance().showAdDirect();
                        // Cleared at once so the row reads "加载中" until the next poll or
                        // onAdShowReady reports a ready ad.
                        adLoaded = false;
                        handler.sendEmptyMessage(MSG_WATCH_VIDEO_REFRESH);
                    }
                } else {
                    ToastUtil.show(this, "明天再来哟!");
                }
                break;

            case R.id.rl_mm_share:
                shareApp();
                break;
            case R.id.iv_state_isshow_recommend: {
                // Flips the stored recommend switch; the list is rebuilt only when nothing is
                // shown yet, otherwise the existing models stay.
                boolean isShow = !AppStoreUtil.isShowRecomApp();
                AppStoreUtil.setShowRecomApp(isShow);
                showShortToast(isShow ? "已开启推荐" : "已关闭推荐");
                updateRecommendViews();
                if (isShow && CollectionUtils.isEmpty(displayedApps)) {
                    updateAppList();
                }
                break;
            }
            case R.id.rl_clockin:
                if (!isClockedInToday()) {
                    clockIn();
                } else {
                    showShortToast("今日已签到，明天再来吧");
                }
                break;
            case R.id.rl_goodcomment:
                // A saved failure flag means an earlier claim failed after the store visit, so the
                // claim is retried directly instead of reopening the store.
                Boolean isSubmitFialure = GamePrefs.loadValue(activity, "key_hascomment_commitfailed", Boolean.class, false);
                if (isSubmitFialure) {
                    submitGoodComment();
                } else {
                    openMarketForComment();
                }
                break;
            default:
                break;
        }
    }

    // 签到  记录是否签到+50
    private void clockIn() {
        // A network connection is required even though the clock-in is stored only locally: the
        // timestamp is saved, then 50 gold is added.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            showShortToast("无网络无法签到");
            return;
        }
        OtherInfo otherInfo = UserManager.getOtherInfo();
        otherInfo.goldClockIn = System.currentTimeMillis();
        UserManager.saveOtherInfo(otherInfo);
        showShortToast("签到成功");
        updateClockInState();
        UserManager.addGold(50);
        updateGoldText();
    }

    /**
     * Opens this app's own page through a market URI with request code 101; if the first start
     * throws, it retries with FLAG_ACTIVITY_NEW_TASK, and only if that also throws does it show a
     * toast.
     */
    private void openMarketForComment() {
        String packageName = context.getPackageName();
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivityForResult(goToMarket, 101);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(goToMarket, 101);
            } catch (Exception e1) {
                Toast.makeText(context, "无法启动商城，请检查是否安装商城应用", Toast.LENGTH_LONG).show();
                e1.printStackTrace();
            }
        }
    }

    private void submitGoodComment() {
        //先判断之前是否已经提交成功
        if (tasks != null && tasks.getAppCommentInfo().isCommented()) {
            ToastUtil.showError(activity, "您已经获取了好评奖励");
            return;
        }
        showLoadingDialog();
        ServerUtil.postCommentApp(activity, new RequestCallback<EGRecomment>() {
            @Override
            public void onSuccess(EGRecomment eGRecomment) {
                disMissLoadingDialog();
                if (eGRecomment != null && eGRecomment.success) {
                    // Success clears the failure flag so the next tap reopens the store instead of
                    // resubmitting.
                    GamePrefs.saveValue(activity, "key_hascomment_commitfailed", false);
                    UserManager.addGold(eGRecomment.getAward());
                    updateGoldText();
                    commentStateText.setText("已赚取");
                    String message = "任务已完成，为您添加：" + eGRecomment.getAward() + "学币已到账";
                    AlertDialogHelper.AlertOptions options = new AlertDialogHelper.AlertOptions(message, "", null, true, true, true, null);
                    AlertDialogHelper.showAlert(activity, options);
                } else {
                    // An unsuccessful response shows the server's detail or a generic message but
                    // does not set the failure flag.
                    String message = eGRecomment != null && !TextUtils.isEmpty(eGRecomment.detail)
                        ? eGRecomment.detail : "网络异常，奖金领取失败，请检查网络后重试";
                    AlertDialogHelper.AlertOptions options = new AlertDialogHelper.AlertOptions(message, "", null, true, true, true, null);
                    AlertDialogHelper.showAlert(activity, options);
                }
            }

            @Override
            public void onFailed(String errorCode, String errMsg) {
                disMissLoadingDialog();
                // Only a failed request sets the flag, which makes the next tap on the review row
                // retry the claim.
                GamePrefs.saveValue(activity, "key_hascomment_commitfailed", true);
                String message = "网络异常，奖金领取失败;\n错误码：" + errorCode;
                AlertDialogHelper.AlertOptions options = new AlertDialogHelper.AlertOptions(message, "", null, true, true, true, null);
                AlertDialogHelper.showAlert(activity, options);
            }
        });
    }

    // 分享，分享结果都回调到这里
    private void shareApp() {
        // Needs selfApp from a successful load and a network connection; otherwise it shows a
        // message and does not share.
        if (selfApp == null) {
            ToastUtil.show(context, "服务器连接异常");
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            AlertDialogHelper.AlertOptions options = new AlertDialogHelper.AlertOptions("网络未连接", "", null, true, true, true, null);
            AlertDialogHelper.showAlert(activity, options);
            return;
        }
        // Falls back to a fixed page URL when the server sent no share URL.
        String url = TextUtils.isEmpty(selfApp.getShareUrl()) ? "http://info.appstore.vivo.com.cn/detail/3366003" : selfApp.getShareUrl();
        ShareHelper.shareWebPage(this, url,
                getResources().getString(R.string.share_def1), false, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        LogUtil.debug(TAG + "监听到分享onStart share_media=" + platform);
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        LogUtil.debug(TAG + "监听到分享onResult share_media=" + platform);
                        // WEIXIN and QQ count as friend shares and WEIXIN_CIRCLE and QZONE as
                        // moments shares; any other platform gets no reward request. Quotas are
                        // checked against the selfApp values from the last load.
                        if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.QQ) {
                            LogUtil.debug(TAG + "监听到分享好友 " + selfApp.getMaxShareFriendNum() + " " + selfApp.getShareFriendDayNum());
                            if (selfApp.getMaxShareFriendNum() <= selfApp.getShareFriendDayNum()) {
                                ToastUtil.show(activity, "今天分享好友任务已完成");
                            } else {
                                showLoadingDialog();
                                ServerUtil.postShareApp(activity, getPackageName(), "FRIEND", shareCallback);
                            }
                        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE || platform == SHARE_MEDIA.QZONE) {
                            LogUtil.debug(TAG + "监听到分享朋友圈 " + selfApp.getMaxShareZooNum() + " " + selfApp.getShareZooDayNum());
                            if (selfApp.getMaxShareZooNum() <= selfApp.getShareZooDayNum()) {
                                ToastUtil.show(activity, "今天分享朋友圈任务已完成");
                            } else {
                                showLoadingDialog();
                                ServerUtil.postShareApp(activity, getPackageName(), "ZOO", shareCallback);
                            }
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        LogUtil.debug(TAG + "监听到分享onError share_media=" + platform + " throwable=" + t);
                        // The error text is matched on its content to show the shorter
                        // not-installed message.
                        if (t.toString().contains("没有安装应用")) {
                            ToastUtil.showError(activity, "分享失败：没有安装应用");
                        } else {
                            ToastUtil.showError(activity, "分享失败：" + t.getMessage());
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        LogUtil.debug(TAG + "监听到分享onCancel share_media=" + platform);
                        ToastUtil.showError(activity, "分享取消");
                    }
                });
    }

    private boolean hasOtherApps() {
        return otherApps != null && !otherApps.isEmpty();
    }

    /**
     * Reads the shared static flag, so it reflects whatever the listener or the poll set most
     * recently.
     */
    private boolean isVideoAdLoaded() {
        LogUtil.debug(TAG + " isAdLoaded adLoaded=" + adLoaded);
        return adLoaded;
    }

    // 10009: 定时检查更新广告视频
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10009:
                    boolean nowLoaded = VideoAdManager.getInstance().isVideoReady();
                    LogUtil.debug(TAG + " WHAT_CHECK_ADLOAD adLoaded=" + adLoaded + " nowLoaded=" + nowLoaded);
                    // Redraws the video row only when readiness changes, then stores the new
                    // value.
                    if (nowLoaded != adLoaded) {
                        handler.sendEmptyMessage(MSG_WATCH_VIDEO_REFRESH);
                    }
                    adLoaded = nowLoaded;
                    // Removing any pending poll before rescheduling keeps at most one 10009 in the
                    // queue, even after onStart posts another one.
                    handler.removeMessages(10009);
                    handler.sendEmptyMessageDelayed(10009, AdConfigParser.GL_REFRESH_PERIOD);
                    break;
                case MSG_WATCH_VIDEO_REFRESH:
                    refreshWatchVideo();
                    break;
                default:
                    break;
            }
        }
    };
}
