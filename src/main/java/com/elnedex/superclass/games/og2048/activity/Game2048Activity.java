/*
 * Runs one 2048 level: it loads the level's pass conditions, starts a fresh board and reacts to
 * the board's listener callbacks. On each callback it recounts how many tiles meet each condition,
 * stores the best value and score, and decides whether to show a result panel or a fail dialog. A
 * main-thread Handler sequences the delayed work: showing results, offering a revive, and polling
 * every refresh period for a ready video ad. When an ad is ready and the game has failed, a revive
 * prompt plays the ad, and the ad's close callback uses up one revive and revives the board. Gold
 * rewards for reaching 1024 or 2048 are granted once per level id, when the result is shown.
 */
package com.elnedex.superclass.games.og2048.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.callback.DialogActionListener;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.theme.DayNightUtil;
import com.brinotia.base.util.view.ViewUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.brinotia.base.view.dialog.DialogResult;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.ad.AdManager;
import com.elnedex.superclass.ad.VideoAdManager;
import com.elnedex.superclass.config.AdConfigParser;
import com.elnedex.superclass.config.AppConfig;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.games.list.GamePrefs;
import com.elnedex.superclass.games.og2048.level.LevelManager;
import com.elnedex.superclass.games.og2048.model.Model2048Level;
import com.elnedex.superclass.games.og2048.view.Game2048ResultView;
import com.elnedex.superclass.games.og2048.view.view2048.Game2048Listener;
import com.elnedex.superclass.games.og2048.view.view2048.Game2048View;
import com.elnedex.superclass.games.og2048.view.view2048.GameStateHelper;
import com.elnedex.superclass.games.og2048.view.view2048.Tile;
import com.elnedex.superclass.games.view.helper.GameType;
import com.elnedex.superclass.util.ShareHelper;
import com.elnedex.superclass.util.aumeng.FunctionUsageReporter;
import com.elnedex.superclass.view.dialog.AlertDialogHelper;

/**
 * Activity hosting a single 2048 level, with level progress, rewards and ad-driven revives.
 */
public class Game2048Activity extends AppBaseActivity implements View.OnClickListener {

    /**
     * Intent extra carrying the level id; a missing extra falls back to level 0.
     */
    public static final String LEVEL_EXTRA_KEY = "key_2048level";
    
    /**
     * Level id passed to LevelManager.getLevel; onNext increments it and restarts.
     */
    private int currentLevelId = 0;
    /**
     * Id of the level whose result panel was last shown; it blocks repeated success panels and
     * repeated value rewards for the same level.
     */
    private int lastResultLevelId = 0;

    // UI
    TextView bestScoreView;
    TextView curScoreView;
    TextView passCondition1View;    // 过关条件1
    TextView passCondition2View;    // 过关条件2
    Game2048View gameView;
    Game2048ResultView resultView;
    TextView titleView;

    /**
     * Bound through the BindView annotation rather than through findView in initViews.
     */
    @BindView(viewId = R.id.tv_gold)
    TextView goldView;

    /**
     * Required by View.OnClickListener; the rule button is routed through the annotated
     * onViewClicked instead.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Config of the current level; its finished counts are overwritten on every value update.
     */
    private Model2048Level level;
    /**
     * Highest value last reported by the board callbacks; the reward thresholds of 1024 and 2048
     * are compared against it.
     */
    private int curGameValue = 0;
    /**
     * Set when a video ad reports ready and cleared when an ad closes; onGameOver schedules a
     * revive prompt only while it is true.
     */
    private boolean adReady = false;

    RelativeLayout adLayout;
    RelativeLayout nativeAdContainer;

    private static final int WHAT_SHOW_RESULT = 101;
    private static final int WHAT_SHOW_REVIVE = 102;
    /**
     * After this many ad closes no further revive prompt or revive hint is offered.
     */
    private static final int MAX_REVIVE_COUNT = 10;
    /**
     * Counts ad closes in the current attempt; startLevel resets it to 0.
     */
    private int reviveCount = 0;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        initViews();

        // gameView has to be assigned by initViews before the listener can be attached.
        gameView.setGame2048Listener(gameListener);

        // The id must be read before startLevel, which loads the level by this id.
        this.currentLevelId = getIntent().getIntExtra(LEVEL_EXTRA_KEY, 0);

        ViewUtil.applyFont(bestScoreView, titleView, curScoreView, passCondition1View, passCondition2View);

        // 开始游戏
        startLevel();

        // 显示规则提示
        showRuleDialog();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_game2048;
    }

    /**
     * 初始化UI元素
     */
    private void initViews() {
        adLayout = (RelativeLayout) findView(R.id.layout_ad);
        nativeAdContainer = (RelativeLayout) findView(R.id.rl_ad);

        bestScoreView = (TextView) findView(R.id.tv_bestscore);
        curScoreView = (TextView) findView(R.id.tv_curscore);
        passCondition1View = (TextView) findView(R.id.tv_passcondition1);
        passCondition2View = (TextView) findView(R.id.tv_passcondition2);
        gameView = (Game2048View) findView(R.id.gameview_2048);
        resultView = (Game2048ResultView) findView(R.id.resultview_2048);
        titleView = (TextView) findView(R.id.tv_title);

        // Relies on goldView already being bound by the annotation.
        updateGoldText();
    }

    private void updateGoldText() {
        goldView.setText(UserManager.getGoldText());
    }

    /**
     * 通过LevelId读取Level配置信息，加载level
     */
    private void startLevel() {
        // Resets per-attempt state, because this runs again from the fail dialog's retry button
        // and from onNext, not only from onCreate.
        reviveCount = 0;
        gameOver = false;

        level = LevelManager.getLevel(currentLevelId);
        // With no config the activity toasts and finishes; the return keeps the lines below from
        // using a null level.
        if (level == null) {
            ToastUtil.showToast(activity, "未获取到关卡信息，请联系客服QQ：" + AppConfig.QQ_APP_ID);
            finish();
            return;
        }

        // Night mode is read on every start, so a theme change takes effect on the next restart.
        boolean isNightMode = DayNightUtil.isNightMode(activity);
        gameView.board.nightMode = isNightMode;

        // 初始化
        gameView.board.newGame();

        // 设置过关条件和历史最高分数
        updatePassConditionViews();
        // The stored best score is loaded before updateScore so the best-score view shows it at
        // once.
        gameView.board.maxScore = LevelManager.getMaxScore(context);
        updateScore(gameView.board.score);

        // 清空上一次的过关值
        lastPassValue = 0;
    }

    // 更新过关条件
    private void updatePassConditionViews() {
        // Example: pass value 256 with 1 of 2 tiles done gives the label "256(1/2)".
        String text = level.getPass1Value() + "(" + level.getPass1FinishedNum() + "/" + level.getPass1Num() + ")";
        passCondition1View.setText(text);
        
        // The second condition is shown only when both its value and count are positive; INVISIBLE
        // keeps its layout space.
        if (level.getPass2Value() > 0 && level.getPass2Num() > 0) {
            text = level.getPass2Value() + "(" + level.getPass2FinishedNum() + "/" + level.getPass2Num() + ")";
            passCondition2View.setText(text);
            passCondition2View.setVisibility(View.VISIBLE);
        } else {
            passCondition2View.setVisibility(View.INVISIBLE);
        }
        
        // Each label turns to the passed color independently, once LevelManager reports that
        // condition finished.
        passCondition1View.setTextColor(LevelManager.isPass1Finished(level) 
                ? getResources().getColor(R.color.txtcolor_levelcondition_passed)
                : getResources().getColor(R.color.txtcolor_levelcondition));
        passCondition2View.setTextColor(LevelManager.isPass2Finished(level)
                ? getResources().getColor(R.color.txtcolor_levelcondition_passed)
                : getResources().getColor(R.color.txtcolor_levelcondition));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Flag that restoreState checks before restoring the board.
        outState.putBoolean("hasState", true);
    }

    @Override
    protected void onStart() {
        super.onStart();

        LogUtil.debug(TAG + " onStart***********");
        // Registered on every start so ad readiness and close callbacks reach this activity.
        VideoAdManager.getInstance().registerListener(this, videoAdListener);

        // 10009: 检查视频广告是否已加载
        handler.sendEmptyMessage(10009);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The native ad is shown on resume and cleaned up in onStop.
        AdManager.getInstance().showNativeExpressView(activity, nativeAdContainer);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AdManager.getInstance().cleanNativeExpressView(activity);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any playing video ad is stopped when the activity pauses.
        VideoAdManager.getInstance().stopAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removing the pending poll ends the self-rescheduling loop.
        handler.removeMessages(10009);
    }

    @OnClick(ids = R.id.tv_rull)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_rull) {
            showRuleDialog();
        }
    }
    
    /**
     * 监听游戏中事件
     */
    Game2048Listener gameListener = new Game2048Listener() {
        @Override
        public void onValueUpdated(int value, long score) {
            // The log runs before curGameValue is reassigned, so it prints the previous value.
            LogUtil.debug(TAG + " updateValue curValue=" + curGameValue + " score=" + score);

            curGameValue = value;

            // 更新分数
            updateScore(score);

            // 更新最大maxValue
            LevelManager.updateMaxValue(activity, curGameValue);
            // 更新历史最高分数
            LevelManager.updateMaxScore(activity, score);

            // Counts must be recomputed before the labels are refreshed, and both must precede
            // onGameFinished, which checks completion from those counts.
            updatePassProgress();
            updatePassConditionViews();

            // A non-failing check; it shows the result only once the level's conditions are met.
            onGameFinished(false);

            setLastPassValue(value);
        }

        @Override
        public void onGameOver(int value, long score) {
            LogUtil.error(TAG + " gameOver curGameValue=" + value + " score=" + score);

            curGameValue = value;
            // A revive is offered after 400 ms only when an ad is ready and revives remain;
            // otherwise the attempt ends as failed.
            if (adReady && reviveCount < MAX_REVIVE_COUNT) {
                handler.sendEmptyMessageDelayed(WHAT_SHOW_REVIVE, 400);
            } else {
                onGameFinished(true);
            }
        }
    };
    
    /**
     * 上一次UpdateValue的结果
     */
    int lastPassValue = 0;
    
    /**
     * 更新过关进度
     */
    private void updatePassProgress() {
        
        // 计算完成的过关条件数量
        int pass1Value = level.getPass1Value();
        // A pass2 value of 0 or less means the level has no second condition.
        int pass2Value = level.getPass2Value();
        boolean hasPass2Cond = pass2Value > 0;

        // Counts are rebuilt from the whole grid each time, so merges never double count. Example:
        // with a pass value of 256, tiles 512 and 256 give 512/256 + 256/256 = 3, and merging two
        // 256 tiles into one 512 still counts 2.
        int passed1Num = 0;
        int passed2Num = 0;
        for (int r = 0; r < gameView.board.gridSize; r++) {
            for (int c = 0; c < gameView.board.gridSize; c++) {
                Tile tile = gameView.board.grid.getTile(r, c);
                // Null tiles are empty cells and are skipped.
                if (tile != null) {
                    int value = tile.getValue();

                    // The pass1Value > 0 guard avoids dividing by zero; the second condition is
                    // guarded by hasPass2Cond the same way.
                    if (value >= pass1Value && pass1Value > 0) {
                        passed1Num += value / pass1Value;
                    }

                    if (hasPass2Cond && value >= pass2Value) {
                        passed2Num += value / pass2Value;
                    }
                }
            }
        }

        LogUtil.debug(TAG + " checkAndUpdateCondition pass1Value=" + pass1Value + " pass2Value=" + pass2Value);
        LogUtil.debug(TAG + " checkAndUpdateCondition passed1PreNum=" + level.getPass1FinishedNum() + " passed2PreNum=" + level.getPass2FinishedNum());
        LogUtil.debug(TAG + " checkAndUpdateCondition passed1Num=" + passed1Num + " passed2Num=" + passed2Num);

        // The stored counts are replaced, not added to.
        level.setPass1FinishedNum(passed1Num);
        level.setPass2FinishedNum(passed2Num);
    }
    /**
     * Keeps the latest reported value; an equal value returns early.
     */
    private void setLastPassValue(int value) {
        if (value == lastPassValue) {
            return;
        }
        
        lastPassValue = value;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The board's direction codes are 0 up, 1 right, 2 down and 3 left; the menu key is
        // consumed without action.
        if (keyCode == KeyEvent.KEYCODE_MENU) { // menu
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) { // down
            gameView.board.move(2);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) { // up
            gameView.board.move(0);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) { // left
            gameView.board.move(3);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) { // right
            gameView.board.move(1);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * True only after a failing finish; onReviveReady uses it to decide whether an open result
     * panel needs a revive prompt.
     */
    private boolean gameOver = false;

    /**
     * Three cases: still playing and not finished does nothing, failed and not finished shows the
     * fail dialog, and finished posts the result message. gameOver is assigned before the early
     * return, so a successful merge clears it.
     */
    private void onGameFinished(boolean isFailed) {
        gameOver = isFailed;

        boolean isPassFinished = LevelManager.isLevelFinished(level);
        if (!isFailed && !isPassFinished) {
            return;
        }

        if (isFailed && !isPassFinished) {
            showFailDialog();
        } else if (isPassFinished) {
            Message msg = handler.obtainMessage(WHAT_SHOW_RESULT);
            // arg1 carries the failure flag to the handler; a failed finish waits 800 ms, a pass
            // shows at once.
            msg.arg1 = isFailed ? 1 : 0;
            handler.sendMessageDelayed(msg, isFailed ? 800 : 0);
        }
    }


    /**
     * The fail dialog currently shown; onReviveReady and the revive prompt check whether it is
     * still open.
     */
    Dialog dialog;
    
    /**
     * 显示失败框
     */
    private void showFailDialog() {

        // Dismissing any previous dialog keeps only one fail dialog on screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        String msg = "空格已经填满，任务失败！\n\n同学，你的数学知识还要多练习啊。";

         // The loading hint is added only while revives remain and ad views are enabled.
         if (reviveCount < MAX_REVIVE_COUNT && AdManager.isShowADView()) {
             msg += "\n有复活机会正在加载中，请稍等......";
         }

        // Retry restarts the level through startLevel, and back finishes the activity; the dialog
        // cannot be cancelled, so one of the two must be chosen.
        AlertDialogHelper.AlertOptions options = new AlertDialogHelper.AlertOptions(msg, "再来一次", "返回", false, new DialogActionListener() {
            @Override
            public void onCancel(DialogResult result) {
                finish();
            }

            @Override
            public void onSubmit(DialogResult result) {
                startLevel();
            }
        });
        options.cancelable = false;

        dialog = AlertDialogHelper.showAlert(activity, options);
        
    }

    /**
     * 显示结果
     */
    private void showResult(boolean isFailed) {
        // A success for a level already shown returns at once, so later merges on the same level
        // do not reopen the panel; failures always continue.
        if (lastResultLevelId == currentLevelId && !isFailed) {
            return;
        }
        
        // 成绩达到1024奖励学分

        boolean rewardedBefore = lastResultLevelId == currentLevelId;
        // The two value rewards exclude each other. Example: 1500 earns 20, and 2048 or above
        // earns only 50.
        int rewardScoreByValue1024 = (!rewardedBefore && curGameValue >= 1024 && curGameValue < 2048) ? 20 : 0;
        
        // 成绩达到2048奖励学分
        int rewardScoreByValue2048 = (!rewardedBefore && curGameValue >= 2048) ? 50 : 0;

        if (rewardScoreByValue1024 > 0) {
            UserManager.addGold(rewardScoreByValue1024);

            FunctionUsageReporter.reportFunctionUse("闯关_得分1024", 0);
        }
        if (rewardScoreByValue2048 > 0) {
            UserManager.addGold(rewardScoreByValue2048);

            FunctionUsageReporter.reportFunctionUse("闯关_得分2048", 0);
        }

        // 过关奖励学分
        boolean isPassAtFirst = currentLevelId >= UserManager.getUserGameLevel(GameType.Game2048);
        // Rewarded only when this level is at or beyond the user's saved level. Example: passing
        // level 5 gives 5 * 2 = 10 gold and records level 6 as next.
        int rewardScoreByNewLevel = isPassAtFirst ? (currentLevelId * 2) : 0;
        if (isPassAtFirst) {
            UserManager.onGameOver(GameType.Game2048, rewardScoreByNewLevel, (currentLevelId + 1), 0);
        }

        updateGoldText();

        String title = isFailed ? "解题失败" : "恭喜及格";
        String content = "成绩：\n    本次最高: " + curGameValue + "；历史最高: " + LevelManager.getMaxValue(activity);
        content += "\n奖励：\n    ";
        if (rewardScoreByNewLevel > 0) {
            content += "及格奖励学分+" + rewardScoreByNewLevel + "；";
        }
        if (rewardScoreByValue1024 > 0) {
            content += "成绩奖励学分+" + rewardScoreByValue1024 + "；";
        }
        if (rewardScoreByValue2048 > 0) {
            content += "成绩奖励学分+" + rewardScoreByValue2048 + "；";
        }

        if (!isFailed) {
            content += "\n    您可以选择继续挑战更高得分，也可以点击下一题挑战更难的题。";
        }

        if (reviveCount < MAX_REVIVE_COUNT && AdManager.isShowADView() && isFailed) {
            content += "\n\n有复活机会正在加载中，请稍等......";
        }

        // Set before the panel is built so that later success calls for this level return early.
        lastResultLevelId = currentLevelId;

        // The drawing cache is enabled just long enough to capture the board as a bitmap for the
        // panel.
        gameView.setDrawingCacheEnabled(true);
        Bitmap bmp = Bitmap.createBitmap(gameView.getDrawingCache());
        gameView.setDrawingCacheEnabled(false);

        // Cancel finishes the activity after a failure and otherwise hides the panel so play
        // continues; next moves to the following level id; dismiss opens the invite share.
        resultView.show(title, content, rewardScoreByNewLevel, bmp, isFailed, new Game2048ResultView.ResultActions() {
            @Override
            public void onCancel(Game2048ResultView view) {
                if (isFailed) {
                    finish();
                } else {
                    resultView.hide();
                }
            }

            @Override
            public void onNext(Game2048ResultView view) {
                resultView.hide();
                currentLevelId++;
                startLevel();
            }

            @Override
            public void onDismiss(Game2048ResultView view) {
                ShareHelper.shareInviteQrCode(activity, true, null);
            }
        });
    }

    private void showRuleDialog() {
        // The rule dialog is shown only while this preference is true, and it defaults to true.
        boolean showRull = GamePrefs.loadValue(activity, "key_isshow_2048rull", Boolean.class, true);
        if (!showRull) {
            return;
        }

        // 显示规则弹框
        String msg = "1：上下左右滑动数字表格区域可以控制数字移动。\n" +
                "2：当滑动方向两个数字相同数字会自动相加。\n" +
                "3：相加的数字达到通关条件可及格。\n4：奖励学分：达到及格条件：关卡数X2；" +
                "成绩达到1024：学分+20；成绩达到2048：学分+50";

        DialogActionListener actionListener = new DialogActionListener() {
            @Override
            public void onCancel(DialogResult result) {
            }

            @Override
            public void onSubmit(DialogResult result) {
            }
        };

        AlertDialogHelper.AlertOptions options = new AlertDialogHelper.AlertOptions(msg, true, true,
                true, true, actionListener);
        options.headerText = "2048答题规则";
        options.positiveText = null;
        options.negativeText = "返回";
        // The dialog is sized to 85% of the screen width and 50% of the screen height, with
        // scrolling for the long text.
        options.widthPx = (int) (ScreenUtil.getScreenWidth((Context) activity) * 0.85);
        options.heightPx = (int) (ScreenUtil.getScreenHeight(activity) * 0.5);
        options.scrollable = true;
        options.gravity = Gravity.LEFT;
        AlertDialogHelper.showAlert(activity, options);
        GamePrefs.saveValue(activity, "key_isshow_2048rull", true);
    }

    /**
     * Reads the save_state preference into the view, and restores the board only when the bundle
     * carries the hasState flag written by onSaveInstanceState.
     */
    private void restoreState(Bundle savedState) {
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(this);
        gameView.saveStateEnabled = settings.getBoolean("save_state", false);

        if (savedState != null && savedState.getBoolean("hasState")) {
            GameStateHelper.restore(gameView, activity);
        }
    }

    /**
     * Runs on the main thread and handles three messages: show result, show revive prompt and poll
     * ad readiness (10009).
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == WHAT_SHOW_RESULT) {
                boolean isFailed = msg.arg1 == 1;
                showResult(isFailed);
            } else if (msg.what == WHAT_SHOW_REVIVE) {
                // Cancel ends the attempt as failed. Submit plays the ad and hides the fail dialog
                // or result panel; the actual revive happens later in onAdClose.
                AlertDialogHelper.AlertOptions options = new AlertDialogHelper.AlertOptions("任务失败\n\n点击确定观看视频后可以复活\n您确定要复活吗？", false, false, true, true, new DialogActionListener() {
                    @Override
                    public void onCancel(DialogResult result) {
                        onGameFinished(true);
                    }

                    @Override
                    public void onSubmit(DialogResult result) {
                        VideoAdManager.getInstance().showAdDirect();

                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        if (resultView != null && resultView.isShowing()) {
                            resultView.hide();
                        }
                    }
                });
                // Any earlier revive prompt is dismissed, so only one is on screen even if two
                // messages arrive.
                if (reviveDialog != null && reviveDialog.isShowing()) {
                    reviveDialog.dismiss();
                }
                reviveDialog = AlertDialogHelper.showAlert(activity, options);
            } else if (msg.what == 10009) {
                // 广告加载成功标志
                boolean isAdLoaded = VideoAdManager.getInstance().isVideoReady();
                // A ready ad triggers onReviveReady on every poll, not only on the first.
                LogUtil.debug(TAG + " WHAT_CHECK_ADLOAD isAdLoaded=" + isAdLoaded);

                if (isAdLoaded) {
                    onReviveReady();
                }

                // Removing before rescheduling leaves one pending poll even if onStart posted
                // another 10009.
                handler.removeMessages(10009);
                handler.sendEmptyMessageDelayed(10009, AdConfigParser.TS_REFRESH_PERIOD);
            }
        }
    };

    private Dialog reviveDialog;

    /**
     * adReady is set even when the revive limit is reached. A prompt is sent only if the fail
     * dialog is open, or if the result panel is open after a failure.
     */
    private void onReviveReady() {
        adReady = true;

        if (reviveCount >= MAX_REVIVE_COUNT) {
            return;
        }

        if (dialog != null && dialog.isShowing()) {
            handler.sendEmptyMessage(WHAT_SHOW_REVIVE);
        }

        if (resultView != null && resultView.isShowing() && gameOver) {
            handler.sendEmptyMessage(WHAT_SHOW_REVIVE);
        }
    }



    private VideoAdManager.VideoAdListener videoAdListener = new VideoAdManager.VideoAdListener() {

        @Override
        public void onAdShowReady() {
            LogUtil.debug(TAG, "onAdShowReady");

            onReviveReady();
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

            LogUtil.debug(TAG, "onAdClose");

            // Each close uses up one revive and revives the board; adReady stays false until the
            // next ready callback or poll.
            adReady = false;
            reviveCount++;
            gameView.revived = true;
            gameView.board.revive();
        }
    };

    /**
     * 更新当前分数和最高分数的显示
     */
    private void updateScore(long score) {
        // Current and best scores are sized independently, so their fonts can differ.
        int curTextSize = scoreTextSizeFor(score);
        int bestTextSize = scoreTextSizeFor(gameView.board.maxScore);
        curScoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, curTextSize);
        bestScoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, bestTextSize);
        curScoreView.setText("" + score);
        bestScoreView.setText("" + gameView.board.maxScore);
    }

    /**
     * 根据成绩设置文字大小
     */
    private int scoreTextSizeFor(long score) {
        // Example: 999 gives 26, 5000 gives 24, 50000 gives 22, and 100000 or more keeps the
        // default of 18.
        int textSize = 18;

        if (score < 1000) {
            textSize = 26;
        } else if (score < 10000) {
            textSize = 24;
        } else if (score < 100000) {
            textSize = 22;
        }

        return textSize;
    }
}
