/*
 * Runs one image-guessing game screen, where a subclass supplies the questions, costs and rewards
 * through the abstract hooks and must set gameType inside initContent. Player actions from
 * ImgGuessGameView arrive through a callback and are answered with sounds, coin charges and a
 * delayed answer-correct step. Numbered messages on a single handler carry sounds, showing and
 * hiding the free-hint panel and the double-reward button, and a polling loop that checks whether
 * a video ad has loaded. When a video ad closes, showResult either grants the coin reward or
 * reveals the current answer. Video-ad and native-ad calls follow the activity lifecycle between
 * onStart and onDestroy.
 */
package com.elnedex.superclass.games.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.callback.DialogActionListener;
import com.brinotia.base.player.SoundPlayer;
import com.brinotia.base.util.CollectionUtils;
import com.brinotia.base.util.InvalidValueChecker;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.theme.DayNightUtil;
import com.brinotia.base.view.dialog.DialogResult;
import com.elnedex.superclass.R;
import com.elnedex.superclass.config.AdConfigParser;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.ad.AdManager;
import com.elnedex.superclass.ad.VideoAdManager;
import com.elnedex.superclass.function.makeMoney.activity.MakeMoneyActivity;
import com.elnedex.superclass.games.data.RewardDoubleDao;
import com.elnedex.superclass.games.view.ImgGuessGameView;
import com.elnedex.superclass.games.view.ImgGuessResultView;
import com.elnedex.superclass.games.view.dialog.PayTipDialog;
import com.elnedex.superclass.games.view.dialog.SpecialTipDialog;
import com.elnedex.superclass.games.view.helper.GameType;
import com.elnedex.superclass.games.view.helper.ImgGuessModel;
import com.elnedex.superclass.games.view.helper.ImgGuessWordAdapter;
import com.elnedex.superclass.util.ShareHelper;
import com.elnedex.superclass.view.dialog.AlertDialogHelper;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseImageGameActivity extends AppBaseActivity {

    /**
     * Intent extra holding the starting level; readIntentLevel uses 1 when it is absent.
     */
    public static final String KEY_SELECT_LEVEL = "key_select_level";
    @BindView(viewId = R.id.tv_title)
    protected TextView titleView;
    @BindView(viewId = R.id.tv_gold)
    protected TextView goldView;
    @BindView(viewId = R.id.iv_gold)
    protected ImageView goldIcon;
    @BindView(viewId = R.id.tv_level)
    protected TextView levelView;
    @BindView(viewId = R.id.img_guess_game_view)
    protected ImgGuessGameView gameView;
    @BindView(viewId = R.id.rl_content)
    protected RelativeLayout contentLayout;
    @BindView(viewId = R.id.rl_ad)
    protected RelativeLayout adLayout;
    @BindView(viewId = R.id.result_view)
    protected ImgGuessResultView resultView;
    protected GameType gameType;
    protected int level;
    /**
     * Zero-based position of the current question inside the current level.
     */
    protected int questionIndex;
    private SoundPlayer soundPlayer;
    /**
     * Posted 600 ms after the game view reports a completed answer, so the answer-right sound
     * plays before onAnswerCorrect runs.
     */
    final public int MSG_SHOW_RESULT = 101;
    /**
     * Created while the activity is constructed, so it is bound to the main thread and every
     * message below runs on the UI thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_RESULT:
                    onAnswerCorrect();
                    break;
                // coin sound
                case 10002:
                    soundPlayer.play(R.raw.money);
                    break;

                // right answer sound
                case 10003:
                    soundPlayer.play(R.raw.answerright);
                    break;
                // click sound
                case 10004:
                    soundPlayer.play(R.raw.click);
                    break;

                // show the free panel
                case 10005:
                    showFreePayAnima(gameView.getRlFree(), true);
                    break;
                // hide the free panel
                case 10006:
                    gameView.getRlFree().clearAnimation();
                    gameView.getRlFree().setVisibility(View.INVISIBLE);
                    break;
                // enable the video reward
                case 10007:
                    showDoubleReward();
                    if (isVideoRewardReady()) {
                        resultView.setDoubleText(BaseImageGameActivity.this.getStringResource(R.string.toast_reward_double_by_video));
                    }
                    break;
                // close the video reward
                case 10008:
                    if (resultView != null && resultView.isShowing()) {
                        resultView.getBtnDouble().setVisibility(View.GONE);
                        resultView.setDoubleText(null);
                    }
                    break;
                // periodic check whether the video ad is loaded
                case 10009:
                    boolean isAdLoaded = VideoAdManager.getInstance().isVideoReady();
                    LogUtil.debug(TAG + " WHAT_CHECK_ADLOAD isAdLoaded=" + isAdLoaded);
                    if (isAdLoaded) {
                        showPendingRewards();
                    }
                    // Clearing any queued check before posting the next one keeps a single polling
                    // chain alive, even though onStart also starts one each time the screen
                    // becomes visible.
                    handler.removeMessages(10009);
                    handler.sendEmptyMessageDelayed(10009, AdConfigParser.TS_REFRESH_PERIOD);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Steps run in this order: the level must be known before the subclass builds content, and
        // sound must exist before any callback plays it.
        readIntentLevel();
        setupGameView();
        initContent();
        refreshGold();
        initSound();

        // This check runs after initContent, so a subclass that does not assign gameType there
        // makes the screen close at once.
        if (gameType == null) {
            ToastUtil.showToast(activity, "gameType not inited");
            finish();
        }
    }

    private void readIntentLevel() {
        level = getIntent().getIntExtra(KEY_SELECT_LEVEL, 1);
    }

    private void setupGameView() {
        gameView.setGameCallBack(new ImgGuessGameView.GameCallback() {
            @Override
            public void onFreeClick() {
                // Opens the video ad right away and hides the free panel; the reward for it is
                // handled later in the listener's onAdClose.
                VideoAdManager.getInstance().showAdDirect();
                handler.sendEmptyMessage(10006);
            }

            @Override
            public void onCompletionChanged(boolean completed) {
                if (!completed) {
                    soundPlayer.play(R.raw.select_wrong);
                    showLongToast("");
                } else {
                    soundPlayer.play(R.raw.answerright);
                    handler.sendEmptyMessageDelayed(MSG_SHOW_RESULT, 600);
                }
            }

            @Override
            public void onOptionSelected(ImgGuessWordAdapter.WordItem2 item, View view, int index) {
                soundPlayer.play(R.raw.click);
            }

            @Override
            public void onAnswerClick(View view, int index) {
                soundPlayer.play(R.raw.click);
            }

            @Override
            public void onHelp() {
                // The background is set only for the length of the share call and cleared right
                // after, so the screen itself keeps no background.
                contentLayout.setBackgroundResource(R.drawable.ogbg_page);
                ShareHelper.shareInviteQrCodeView(activity, contentLayout, true, null);
                contentLayout.setBackgroundResource(0);
            }

            @Override
            public void onShowAnswer() {
                showHint();
            }
        });
        goldView.setOnClickListener(this::onGoldClick);
        goldIcon.setOnClickListener(this::onGoldIconClick);
    }

    private void onGoldClick(View v) {
        startToActivity(MakeMoneyActivity.class);
    }

    private void onGoldIconClick(View v) {
        startToActivity(MakeMoneyActivity.class);
    }

    protected abstract void initContent();

    protected abstract int getRequiredLevel();

    protected abstract int getQuestionCount();

    protected abstract List<ImgGuessModel> getQuestions();

    protected abstract ImgGuessModel getCurrentQuestion();

    protected abstract int getHintCost();

    protected abstract void onQuestionAnswered();

    protected abstract int getCoinReward();

    protected abstract int getLevelCount();

    /**
     * With a required level of 3, levels 3 and above count as unlocked and levels 1 and 2 do not.
     */
    protected boolean isLevelUnlocked() {
        int requiredLevel = getRequiredLevel();
        return level >= requiredLevel;
    }

    protected void loadCurrentQuestion() {
        ImgGuessModel question = getCurrentQuestion();
        // A null question leaves the view and the level label as they were.
        if (question == null) {
            return;
        }
        List<String> chars = getAnswerChars();
        gameView.bindQuestion(question, chars);
        refreshLevelText();
    }

    /**
     * Gathers the distinct non-empty pieces that InvalidValueChecker.splitChars returns for each
     * answer. It starts at the current question and wraps around to the earlier ones, so the
     * current answer's pieces come first. With pieces [A,B] and [B,C] and questionIndex 1, the
     * result is [B,C,A]. Returns null when there are no questions.
     */
    public List<String> getAnswerChars() {
        List<ImgGuessModel> result = getQuestions();
        if (CollectionUtils.isEmpty(result)) {
            return null;
        }
        List<String> chars = new ArrayList<>();
        for (int i = questionIndex; i < result.size(); i++) {
            ImgGuessModel imgGuessModel = result.get(i);
            String[] cc = InvalidValueChecker.splitChars(imgGuessModel.getAnswer1());
            for (String c : cc) {
                if (!TextUtils.isEmpty(c) && !chars.contains(c)) {
                    chars.add(c);
                }
            }
        }

        // The second pass covers the questions before questionIndex that the first pass skipped;
        // contains() keeps pieces that appeared earlier from being added twice.
        for (int i = 0; i < questionIndex; i++) {
            ImgGuessModel imgGuessModel = result.get(i);
            String[] cc = InvalidValueChecker.splitChars(imgGuessModel.getAnswer1());
            for (String c : cc) {
                if (!TextUtils.isEmpty(c) && !chars.contains(c)) {
                    chars.add(c);
                }
            }
        }

        return chars;
    }

    protected void refreshGold() {
        goldView.setText(UserManager.getGoldText());
    }

    private void initSound() {
        soundPlayer = new SoundPlayer(this, R.raw.money, R.raw.answerright, R.raw.click);
    }

    /**
     * Delayed by one second so the coin sound follows the answer-right sound instead of
     * overlapping it.
     */
    private void onAnswerCorrect() {
        // 播放答对音效
        handler.sendEmptyMessage(10003);
        // 先播放答对音效，然后延迟一秒钟播放金币音效
        handler.sendEmptyMessageDelayed(10002, 1000);

        // The subclass hook runs after both sounds are queued, so it can move on to another
        // question without stopping them.
        onQuestionAnswered();

        if (isVideoRewardReady()) {
            if (isFreeHintShowing()) {
                handler.sendEmptyMessageDelayed(10007, 500);
                resultView.setDoubleText(BaseImageGameActivity.this.getStringResource(R.string.toast_reward_double_by_video));
            } else {
                resultView.setDoubleText(BaseImageGameActivity.this.getStringResource(R.string.reward_double_by_video_loading));
            }
        }
    }

    private boolean isVideoRewardReady() {
        if (resultView != null && resultView.isShowing()) {
            return false;
        }
        return false;
    }

    private boolean isFreeHintShowing() {
        return gameView.getRlFree().getVisibility() == View.VISIBLE;
    }

    private boolean showDoubleReward() {
        if (!isVideoRewardReady()) {
            return false;
        }
        resultView.getBtnDouble().setVisibility(View.VISIBLE);
        ToastUtil.showToast(activity, getStringResource(R.string.toast_reward_double_by_video));
        return true;
    }

    protected void refreshLevelText() {
        // Joins the level and the one-based question number as plain text, so level 3 at
        // questionIndex 0 displays "31".
        levelView.setText(level + "" + (questionIndex + 1));
    }

    /**
     * Past the last question of a level, it wraps to index 0 and raises the level. With
     * getQuestionCount 5 and questionIndex 4, the result is index 0 and level+1. If the count is
     * 0, every call raises the level.
     */
    protected void nextQuestion() {

        if (questionIndex >= getQuestionCount() - 1) {
            questionIndex = 0;
            level++;
        } else {
            questionIndex++;
        }
        loadCurrentQuestion();
    }

    protected void exitGame() {
        activity.finish();
    }

    @Override
    protected int getContentView() {
        return R.layout.ogactivity_image_game;
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.debug(TAG + " onStart***********");
        VideoAdManager.getInstance().registerListener(BaseImageGameActivity.this, videoAdListener);
        handler.sendEmptyMessage(10009);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The native ad is shown in adLayout on every resume and removed in onStop, so each
        // visible period gets its own view.
        AdManager.getInstance().showNativeExpressView(activity, adLayout);
        VideoAdManager.getInstance().resumeAd();
        refreshGold();
    }

    @Override
    protected void onPause() {
        super.onPause();
        VideoAdManager.getInstance().stopAd();
    }

    @Override
    protected void onStop() {
        super.onStop();

        AdManager.getInstance().cleanNativeExpressView(activity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeMessages(10009);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitGame();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so that share flows started from this screen receive
        // their callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private VideoAdManager.VideoAdListener videoAdListener = new VideoAdManager.VideoAdListener() {

        @Override
        public void onAdShowReady() {
            LogUtil.debug(TAG, "onAdShowReady");
            handler.sendEmptyMessage(10007);
        }

        @Override
        public void onAdShow() {
            LogUtil.debug(TAG, "");

        }

        @Override
        public void onAdClick() {
            LogUtil.debug(TAG, "");

        }

        // Closing the video ad is what grants the coin reward or reveals the answer, through
        // showResult.
        @Override
        public void onAdClose() {
            LogUtil.debug(TAG, "");
            showResult();
        }
    };

    /**
     * Shows the free panel and offers the double reward each time a poll finds the video ad
     * loaded.
     */
    private void showPendingRewards() {
        handler.sendEmptyMessage(10005);
        handler.sendEmptyMessage(10007);
    }

    /**
     * Uses the same last-index boundary as nextQuestion, so it returns false exactly when
     * nextQuestion would move on to a new level.
     */
    public boolean hasMoreQuestions() {
        return questionIndex < getQuestionCount() - 1;
    }

    protected void showResult() {
        String content = "";
        // With the result view open, the video counts as a reward double: coins are added, the
        // reward is recorded by game type, level and question, and the double button and free
        // panel are hidden. Otherwise the video served as a free hint, and the current answer is
        // shown.
        if (resultView.isShowing()) {
            int reward = getCoinReward();
            UserManager.addGold(getCoinReward());
            refreshGold();
            content = reward + "";

            RewardDoubleDao.getInstance(activity).saveReward(gameType, level, questionIndex);
            handler.sendEmptyMessage(10008);
            handler.sendEmptyMessage(10006);
        } else {
            handler.sendEmptyMessage(10006);
            content = getCurrentQuestion().getAnswer1() + "";
        }

        SpecialTipDialog.show(activity, "", content, new SpecialTipDialog.TipConfirmListener() {

            @Override
            public void onConfirm() {
            }
        });
    }

    /**
     * Checks run in a fixed order: an already-correct answer stops the hint, too few coins opens
     * the earn-coins dialog, and if DayNightUtil says no confirmation is needed the answer is
     * revealed at once. Otherwise a pay dialog asks first, and confirming it reveals the answer.
     */
    public void showHint() {
        int coinNow = UserManager.getGold2();
        if (gameView.isAnswerCorrect()) {
            showLongToast("当前答案正确，不用提示");
            return;
        }
        int hintCost = getHintCost();
        if (coinNow < hintCost) {
            showInsufficientCoinsDialog("您的学币不足以完成此操作，请先累积学币");
            showLongToast("学币不足，本次提示需要 " + hintCost + " ");
            return;
        } else if (!DayNightUtil.needConfirm(context)) {
            revealAnswer(hintCost);
            return;
        }

        String content = hintCost + "》学币\n您确定需要吗？";
        PayTipDialog.getInstance().showTip(activity, content, false, true, new PayTipDialog.PayTipListener() {

            @Override
            public void onSubmit(PayTipDialog.PayTipResult result) {
                revealAnswer(hintCost);
            }

            @Override
            public void onCancel(PayTipDialog.PayTipResult result) {
            }
        });
    }

    private void showInsufficientCoinsDialog(String message) {
        String content = TextUtils.isEmpty(message) ? "您的学币不足以完成此操作，请先累积学币" : message;
        AlertDialogHelper.AlertOptions options = new AlertDialogHelper.AlertOptions(content, "", "", true, true, true, new DialogActionListener() {

            @Override
            public void onSubmit(DialogResult result) {

                // Confirming the insufficient-coins dialog opens MakeMoneyActivity so the player
                // can earn coins.
                startActivity(new Intent(activity, MakeMoneyActivity.class));
            }

            @Override
            public void onCancel(DialogResult result) {
            }
        });
        AlertDialogHelper.showAlert(activity, options);
    }

    private void revealAnswer(final int hintCost) {
        ImgGuessWordAdapter.WordItem2 item = gameView.autoFillAnswer();
        // Coins are taken only when autoFillAnswer actually fills a piece, so a failed fill costs
        // nothing.
        if (item != null) {
            UserManager.addGold(-hintCost);
            handler.sendEmptyMessage(10002);
            refreshGold();
            showLongToast("为您显示一个正确答案：" + item.text);
        } else {
            showLongToast("");
        }
    }
}
