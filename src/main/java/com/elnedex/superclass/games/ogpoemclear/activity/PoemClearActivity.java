/*
 * Runs one level of a poem-clearing puzzle: it loads a level's PoemClear record from PoemClearDao
 * into PoemClearGameView and reacts to that view's listener as the player swaps pairs. It counts
 * steps, shows a retry-or-quit dialog when the step budget runs out, and on a full match shows
 * PoemClearPassedView and credits gold through UserManager. The player can pay gold for a title,
 * translation or single-character hint, each checked by checkGoldEnough and charged only after
 * PayTipDialog is confirmed. A main-thread Handler polls VideoAdManager for a ready video and
 * drives sounds and the watch-video button. When a video closes, onVideoAdClose grants either
 * extra gold or random poem lines, depending on whether the pass view is showing.
 */
package com.elnedex.superclass.games.ogpoemclear.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.callback.DialogActionListener;
import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.player.SoundPlayer;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.NumberUtils;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.view.dialog.DialogResult;
import com.brinotia.base.view.widget.SimpleMarqueeTextView;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.ad.AdManager;
import com.elnedex.superclass.ad.VideoAdManager;
import com.elnedex.superclass.config.AdConfigParser;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.function.makeMoney.activity.MakeMoneyActivity;
import com.elnedex.superclass.games.data.RewardDoubleDao;
import com.elnedex.superclass.games.ogpoemclear.db.PoemClearDao;
import com.elnedex.superclass.games.ogpoemclear.model.PoemClear;
import com.elnedex.superclass.games.ogpoemclear.view.PoemClearGameView;
import com.elnedex.superclass.games.ogpoemclear.view.PoemClearPassedView;
import com.elnedex.superclass.games.view.dialog.PayTipDialog;
import com.elnedex.superclass.games.view.dialog.SpecialTipDialog;
import com.elnedex.superclass.games.view.helper.GameType;
import com.elnedex.superclass.util.ShareHelper;
import com.elnedex.superclass.util.image.ButtonStyler;
import com.elnedex.superclass.view.dialog.AlertDialogHelper;

import java.util.List;

public class PoemClearActivity extends AppBaseActivity implements View.OnClickListener {
    private static final String TAG = "PoemClearActivity";
    /**
     * Intent key for the level to open; initData reads it with a default of -1 and treats any
     * value of 0 or below as invalid.
     */
    public static final String EXTRA_SELECT_LEVEL = "select_level";
    @BindView(viewId = R.id.btn_title)
    Button btnTitle;
    @BindView(viewId = R.id.btn_traslate)
    Button btnTranslate;
    @BindView(viewId = R.id.btn_tishi)
    Button btnTishi;
    @BindView(viewId = R.id.btn_help)
    Button btnHelp;
    @BindView(viewId = R.id.btn_answer)
    Button btnAnswer;

    /**
     * Overlay shown after a level is cleared; whether it is showing also decides which reward
     * onVideoAdClose grants and what the back key does.
     */
    PoemClearPassedView passedView;
    private TextView titleText;// 关卡标题
    private SimpleMarqueeTextView poemNameText;// 诗文名
    private TextView translateText;// 译文
    private PoemClearGameView gameView;
    private TextView stepText;
    private TextView goldText;
    private ImageView goldIcon;
    private SoundPlayer soundPlayer;
    private PoemClearDao levelRepository;
    private TextView suggestText;
    private RelativeLayout adContainer;// 信息流广告
    private String coinUnit = "";
    /**
     * Level now on screen; loadLevel overwrites it and the pass view's continue action increments
     * it by one.
     */
    private int curLevel;

    /**
     * Sounds, watch-video button changes and double-reward UI all go through messages on this
     * handler, so ad callbacks and polling can request UI work without touching views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_SOUND_MONEY:
                    soundPlayer.play(R.raw.money);
                    break;
                case WHAT_SOUND_CLICK:
                    soundPlayer.play(R.raw.click);
                    break;
                case WHAT_SOUND_RIGHT:
                    soundPlayer.play(R.raw.answerright);
                    break;
                case WHAT_ANIMA_AD:
                    showFreePayAnima(btnAnswer, true);
                    break;
                case WHAT_STOP_AD:
                    btnAnswer.clearAnimation();
                    btnAnswer.setVisibility(View.GONE);
                    break;
                case WHAT_AD_READY:
                    showDoubleRewardHint();
                    break;
                case WHAT_AD_DISMISS:
                    if (passedView != null && passedView.isShowing()) {
                        passedView.getBtnDouble().setVisibility(View.GONE);
                        passedView.setDoubleText(null);
                    }
                    break;
                // Self-repeating poll: each run checks for a ready video, then schedules the next
                // run after AdConfigParser.TS_REFRESH_PERIOD, so the check continues until
                // onDestroy removes the message.
                case WHAT_CHECK_ADLOAD:
                    boolean isAdLoaded = VideoAdManager.getInstance().isVideoReady();
                    LogUtil.debug(TAG + " WHAT_CHECK_ADLOAD isAdLoaded=" + isAdLoaded);
                    if (isAdLoaded) {
                        onVideoAdReady();
                    }
                    // 继续
                    handler.removeMessages(WHAT_CHECK_ADLOAD);
                    handler.sendEmptyMessageDelayed(WHAT_CHECK_ADLOAD, AdConfigParser.TS_REFRESH_PERIOD);
                    break;
            }
        }
    };
    /**
     * Message codes for the handler above; they only need to be distinct from one another.
     */
    private static final int WHAT_SOUND_MONEY = 10002;
    private static final int WHAT_SOUND_RIGHT = 10003;
    private static final int WHAT_SOUND_CLICK = 10004;
    private static final int WHAT_ANIMA_AD = 10005;
    private static final int WHAT_STOP_AD = 10006;
    private static final int WHAT_AD_READY = 10007;
    private static final int WHAT_AD_DISMISS = 10008;
    private static final int WHAT_CHECK_ADLOAD = 10009;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
        initSound();
    }

    @Override
    protected int getContentView() {
        return R.layout.ogactivity_poemclear;
    }

    /**
     * Must run before initData, because loadLevel writes into the text views and gameView found
     * here.
     */
    private void initViews() {
        gameView = (PoemClearGameView) findView(R.id.xxlgameview);
        gameView.setActivity(this);
        translateText = (TextView) findView(R.id.tv_translate);
        poemNameText = (SimpleMarqueeTextView) findView(R.id.tv_name);
        stepText = (TextView) findView(R.id.tv_step);
        goldText = (TextView) findView(R.id.tv_gold);
        goldIcon = (ImageView) findView(R.id.iv_gold);
        titleText = (TextView) findView(R.id.tv_title);
        suggestText = (TextView) findView(R.id.tv_suggest);
        passedView = (PoemClearPassedView) findView(R.id.viewdialog_gamepassed);
        // Hidden at startup so the pass view only appears after onAllMatched calls
        // showPassedDialog.
        passedView.hide();
        setupGameListener();
        adContainer = (RelativeLayout) findView(R.id.rl_ad);

        goldText.setOnClickListener(this::onGoldTextClick);
        goldIcon.setOnClickListener(this::onGoldIconClick);

        // Gives each button a normal and a pressed background.
        ButtonStyler.setEncryptedStateBackground(btnAnswer, R.drawable.btn_poemxxx_answer_normal,
                R.drawable.btn_poemxxx_answer_pressed);
        ButtonStyler.setEncryptedStateBackground(btnHelp, R.drawable.btn_poemxxx_help_normal, R.drawable.btn_poemxxx_help_pressed);
        ButtonStyler.setEncryptedStateBackground(btnTishi, R.drawable.btn_poemxxx_tishi_normal, R.drawable.btn_poemxxx_tishi_press);
        ButtonStyler.setEncryptedStateBackground(btnTitle, R.drawable.btn_poemxxx_title_normal, R.drawable.btn_poemxxx_title_press);
        ButtonStyler.setEncryptedStateBackground(btnTranslate, R.drawable.btn_poemxxx_translate_normal,
                R.drawable.btn_poemxxx_translate_press);
        // The share button starts hidden, so its branch in onClick only runs once it is made
        // visible.
        btnHelp.setVisibility(View.GONE);
    }

    private void onGoldTextClick(View v) {
        startToActivity(MakeMoneyActivity.class);
    }

    private void onGoldIconClick(View v) {
        startToActivity(MakeMoneyActivity.class);
    }

    /**
     * Opens the repository, validates the requested level, shows the current gold and loads the
     * level.
     */
    private void initData() {
        levelRepository = PoemClearDao.getInstance(activity);

        Intent intent = getIntent();
        // A missing extra yields -1, which the check below treats the same as 0 or any negative
        // level.
        curLevel = intent.getIntExtra(EXTRA_SELECT_LEVEL, -1);
        LogUtil.debug(TAG + "initdate   curLevel=" + curLevel);
        if (curLevel <= 0) {
            ToastUtil.showMessage(activity, "");
            finish();
        }
        updateGoldText();
        loadLevel(curLevel);
    }

    private void updateGoldText() {
        goldText.setText("" + UserManager.getGold2());
    }

    /**
     * Shows progress as used/allowed, e.g. 3 swaps out of 12 allowed reads "3/12".
     */
    private void updateStepText() {
        final int totalStep = gameView.getTotalStep();
        final int curStep = gameView.curStep;
        stepText.setText("" + curStep + "/" + totalStep);
    }

    /**
     * Clears the title, step and translation text and shows the suggestion again, so any hint
     * bought on the previous attempt must be bought again after a retry or on the next level.
     */
    private void loadLevel(final int level) {
        curLevel = level;
        poemNameText.setText("");
        stepText.setText("");
        titleText.setText("" + curLevel + "");
        translateText.setText("");
        suggestText.setVisibility(View.VISIBLE);
        PoemClear data = levelRepository.getPoem(activity, curLevel);
        if (data == null) {
            finish();
            ToastUtil.showToast(this, "");
        }
        gameView.setData(data);
        updateStepText();
        LogUtil.debug(TAG + "updateGame curLevel=" + curLevel);
    }

    /**
     * Wires the game view's callbacks: a full match leads to the pass view and reward, and every
     * swap refreshes the step counter and checks the budget.
     */
    private void setupGameListener() {
        gameView.setXxlGameListener(new PoemClearGameView.GameListener() {
            @Override
            public void onAllMatched() {
                int preLevel = UserManager.getUserGameSubLevel(GameType.PoemXxx);
                int preGrade = UserManager.getUserGameLevel(GameType.PoemXxx);

                // 首次通关才有金币奖励
                int rewardGoldAdd = 0;
                // Gold is paid only when the level is at or beyond the saved sub-level: with a
                // saved value of 5, clearing level 5 or 6 pays, while replaying level 3 pays 0.
                boolean isFirst = (curLevel >= preLevel);
                if (isFirst) {
                    rewardGoldAdd = calcRewardGold();
                }
                LogUtil.debug(TAG + "onAllRight preLevel=" + preLevel + " preGrade=" + preGrade + " curLevel="
                        + curLevel + " rewardGoldAdd=" + rewardGoldAdd + " isFirst=" + isFirst + " gameTextSize="
                        + gameView.gameTextSize);
                // The dialog receives the reward amount first; rewardPlayer then credits it and
                // raises the saved level by one, so a replay neither pays nor advances.
                showPassedDialog(isFirst, gameView.curStep, rewardGoldAdd, gameView.poemClear);
                if (isFirst) {
                    rewardPlayer(rewardGoldAdd, 1);
                }
            }

            @Override
            public void onPairSwapped(TextView cache, TextView tvLetter) {
                updateStepText();
                LogUtil.debug(TAG + " onAnswerCheck " + gameView.getTotalStep() + "  " + gameView.getCurStep());
                // Once the used steps reach the allowed steps without a full match, e.g. 12 of 12,
                // the player must retry or leave.
                if (gameView.getTotalStep() <= gameView.getCurStep() && !gameView.isAllRight()) {
                    showStepsExceededDialog();
                }
            }

            @Override
            public void onItemClicked(View view, int rowIndex, int colIndex) {

            }
        });
    }

    /**
     * 计算通关得到的金币
     */
    private int calcRewardGold() {
        // The reward is 40% of gameView.gameTextSize truncated to int and capped at 10: a size of
        // 20 gives 8, a size of 30 gives 12, which is capped to 10.
        int goldAdd = (int) (gameView.gameTextSize * 0.4f);
        if (goldAdd > 10) {
            goldAdd = 10;
        }
        return goldAdd;
    }

    /**
     * Gold-only change used for hint costs (negative values); passing 0 as the grade step leaves
     * the saved level unchanged.
     */
    private void adjustGold(int goldDelta) {
        rewardPlayer(goldDelta, 0);
    }

    private void rewardPlayer(final int goldAdd, final int gradeAdd) {
        GameType type = GameType.PoemXxx;
        // Saves the gold change together with the current level plus gradeAdd, so a first clear
        // advances the saved level by exactly one.
        UserManager.onGameOver(type, goldAdd, UserManager.getUserGameLevel(type) + gradeAdd, 0);
        // Sound and gold refresh are skipped for a zero change, e.g. a repeat clear that pays
        // nothing.
        if (goldAdd != 0) {
            handler.sendEmptyMessage(WHAT_SOUND_MONEY);
            updateGoldText();
        }
    }

    private void initSound() {
        soundPlayer = new SoundPlayer(this, R.raw.money, R.raw.answerright, R.raw.click);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.debug(TAG + " onStart***********");
        // Registers the video listener before starting the poll, so a video that becomes ready is
        // reported both through the callback and through the polling path.
        VideoAdManager.getInstance().registerListener(this, videoAdListener);
        handler.sendEmptyMessage(WHAT_CHECK_ADLOAD);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Gold is re-read here because it may have changed while another screen, such as
        // MakeMoneyActivity, was in front.
        AdManager.getInstance().showNativeExpressView(activity, adContainer);
        updateGoldText();
        VideoAdManager.getInstance().resumeAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the video and removes the native ad when the screen leaves the foreground;
        // onResume shows them again.
        VideoAdManager.getInstance().stopAd();
        AdManager.getInstance().cleanNativeExpressView(activity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ad poll so no further checks are scheduled for this activity.
        handler.removeMessages(WHAT_CHECK_ADLOAD);
        if (soundPlayer != null) {
            soundPlayer.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Back first closes the pass view if it is open; the event is still passed to
                    // the superclass, so its own back handling runs as well.
                    if (passedView.isShowing()) {
                        passedView.hide();
                    }
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @OnClick(ids = {R.id.btn_title, R.id.btn_traslate, R.id.btn_tishi, R.id.btn_help, R.id.btn_answer})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title:// 标题提示
                showTitleHint();
                break;
            case R.id.btn_traslate:// 翻译提示
                showTranslateHint();
                break;
            case R.id.btn_tishi:// 单字提示
                showWordHint();
                break;
            case R.id.btn_help:
                if (gameView.poemClear != null) {
                    // The page background is set only for the share call and removed right after
                    // it returns, so the screen itself keeps no background.
                    RelativeLayout rl_content = (RelativeLayout) findView(R.id.rl_content);
                    rl_content.setBackgroundResource(R.drawable.ogbg_page);
                    ShareHelper.shareInviteQrCodeView(activity, rl_content, true, null);
                    rl_content.setBackgroundResource(0);
                }
                break;
            case R.id.btn_answer:// 看视频
                // Hides the watch-video button right after requesting the video, so it cannot be
                // pressed again while the ad runs.
                VideoAdManager.getInstance().showAdDirect();
                handler.sendEmptyMessage(WHAT_STOP_AD);
                break;
            default:
                break;
        }
    }

    /**
     * 标题提示
     */
    private void showTitleHint() {
        if (gameView.poemClear == null) {
            ToastUtil.showToast(this, "测试还未开始，请稍等");
            return;
        }
        // If the title is already shown and visible, the player is told so and is not charged a
        // second time.
        String curTitle = poemNameText.getText().toString();
        if (!TextUtils.isEmpty(curTitle) && poemNameText.getVisibility() == View.VISIBLE
                && curTitle.contains(gameView.poemClear.getPoemName())) {
            ToastUtil.showToast(this, "已为您提示标题信息");
            return;
        }
        // Must match the cost deducted in revealTitle; the check and the deduction are kept as
        // separate constants.
        final int cost = 100;
        if (!checkGoldEnough(cost)) {
            return;
        }
        String goldUnit = "";
        String tip = String.format(getStringResource(R.string.tishi_cost_coin), goldUnit, "" + cost);
        // Gold was checked before this prompt but is deducted only on confirmation; cancelling
        // costs nothing.
        PayTipDialog.getInstance().showTip(activity, tip, false, true, new PayTipDialog.PayTipListener() {

            @Override
            public void onSubmit(PayTipDialog.PayTipResult result) {
                revealTitle();
            }

            @Override
            public void onCancel(PayTipDialog.PayTipResult result) {
            }
        });
    }

    private void revealTitle() {
        final PoemClear clear = gameView.poemClear;
        String text = clear.getPoemName();
        // The author is added only when present, with spaces removed, inside parentheses after two
        // spaces.
        if (!TextUtils.isEmpty(clear.getAuthor())) {
            text += "  (" + clear.getAuthor().replaceAll(" ", "").replaceAll("", "[")
                    .replaceAll("", "]").trim() + ")";
        }
        poemNameText.setText(text);
        final int cost = 100;
        // Deducts the same 100 gold that showTitleHint checked before showing its prompt.
        adjustGold(-cost);
    }

    /**
     * 翻译提示
     */
    private void showTranslateHint() {
        if (gameView.poemClear == null) {
            ToastUtil.showToast(this, "测试还未开始，请稍等");
            return;
        }
        String curTranslate = translateText.getText().toString();
        // Same repeat-purchase guard as the title hint, applied to the translation text.
        if (!TextUtils.isEmpty(curTranslate) && translateText.getVisibility() == View.VISIBLE
                && curTranslate.contains(gameView.poemClear.getTranslate())) {
            ToastUtil.showToast(this, "已为您提示标题信息");
            return;
        }
        final int cost = 30;
        if (!checkGoldEnough(cost)) {
            return;
        }
        String goldUnit = "";
        String tip = String.format(getStringResource(R.string.tishi_cost_coin), goldUnit, "" + cost);
        PayTipDialog.getInstance().showTip(activity, tip, false, true, new PayTipDialog.PayTipListener() {

            @Override
            public void onSubmit(PayTipDialog.PayTipResult result) {
                revealTranslate();
            }

            @Override
            public void onCancel(PayTipDialog.PayTipResult result) {
            }
        });
    }

    private void revealTranslate() {
        final PoemClear clear = gameView.poemClear;
        // The leading spaces indent the first line of the translation.
        translateText.setText("        " + clear.getTranslate());
        translateText.setVisibility(View.VISIBLE);
        // The translation takes the place of the suggestion text; loadLevel shows the suggestion
        // again.
        suggestText.setVisibility(View.INVISIBLE);
        final int cost = 30;
        adjustGold(-cost);
    }

    /**
     * 单字提示
     */
    private void showWordHint() {
        // A single-character hint needs a cell selected in the game view first; this check runs
        // before the loaded-poem check.
        if (gameView.firstSelected == null) {
            ToastUtil.showToast(this, "提示答案需要先选中一个位置");
            return;
        }
        if (gameView.poemClear == null) {
            ToastUtil.showToast(this, "测试还未开始，请稍等");
            return;
        }
        final int cost = 20;
        if (!checkGoldEnough(cost)) {
            return;
        }
        String goldUnit = "";
        String tip = String.format(getStringResource(R.string.tishi_cost_coin), goldUnit, "" + cost);
        PayTipDialog.getInstance().showTip(activity, tip, false, true, new PayTipDialog.PayTipListener() {

            @Override
            public void onSubmit(PayTipDialog.PayTipResult result) {
                useWordHint(cost);
            }

            @Override
            public void onCancel(PayTipDialog.PayTipResult result) {
            }
        });

    }

    /**
     * The cost travels from showWordHint as a parameter, so the amount checked and the amount
     * deducted are the same value.
     */
    private void useWordHint(final int hintCost) {
        gameView.showHint();
        adjustGold(-hintCost);
    }

    private void showStepsExceededDialog() {
        // Shown by onPairSwapped when the step budget is used up; it offers a retry of the same
        // level or leaving.
        String title = "挑战步数已到，加油哦！\n（一般人我不告诉TA下面那一排按钮点击后能更容易过关。）";
        String msgText = "";
        String message = "";
        String positiveText = "";
        String negativeText = "";
        DialogActionListener listener = new DialogActionListener() {
            @Override
            public void onSubmit(DialogResult result) {
                // Retry reloads the same level, which resets the game view through setData and
                // clears any bought hints.
                loadLevel(curLevel);
                if (result != null && result.dialog != null) {
                    result.dialog.dismiss();
                }
            }

            @Override
            public void onCancel(DialogResult result) {
                if (result != null && result.dialog != null) {
                    result.dialog.dismiss();
                }
                // Cancel closes the whole screen.
                finish();
            }
        };
        AlertDialogHelper.AlertOptions options = new AlertDialogHelper.AlertOptions(title, msgText, positiveText, true,
                listener);
        options.titleText = message;
        options.negativeText = negativeText;
        options.neutralText = "";
        // The dialog cannot be dismissed by touching outside or by back, so the player must choose
        // retry or leave.
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        AlertDialogHelper.showAlert(activity, options);
    }

    private void showPassedDialog(final boolean isFirst, final int stepCount, final int rewardGold,
                                  final PoemClear poemClear) {
        String content = "" + stepCount + "";
        if (!isFirst) {
            content = "" + stepCount + "";
        }

        // The pass view's actions are: continue goes to the next level, cancel leaves, share posts
        // the result, and double plays a video whose gold is added in onVideoAdClose.
        passedView.show(content, rewardGold, poemClear, R.drawable.selector_btn_poem_continugame, 0,
                R.drawable.selector_btn_poemxxx_flaunt, new PoemClearPassedView.DialogListener() {
                    @Override
                    public void onSubmit() {
                        passedView.hide();
                        // Advances to the next level number; loadLevel ends this screen if the
                        // repository returns no poem for it.
                        curLevel++;
                        loadLevel(curLevel);
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }

                    @Override
                    public void onShare() {
                        String title = String.format(getStringResource(R.string.share_game_passlevel),
                                poemClear.getPoemName(), stepCount);
                        ShareHelper.shareWebPage(activity, title);
                    }

                    @Override
                    public void onDouble() {
                        VideoAdManager.getInstance().showAdDirect();
                    }
                });
        // canDoubleReward returns false in both of its branches, so neither text below is set on
        // this path.
        if (canDoubleReward()) {
            if (isDoubleAdReady()) {
                handler.sendEmptyMessageDelayed(WHAT_AD_READY, 500);
                passedView.setDoubleText(getStringResource(R.string.toast_reward_double_by_video));
            } else {
                passedView.setDoubleText(getStringResource(R.string.reward_double_by_video_loading));
            }
        }
    }

    private boolean checkGoldEnough(int costGold) {
        // Gold equal to the cost is enough: with 100 gold, a 100-gold title hint passes. On a
        // shortage the dialog offers to open MakeMoneyActivity, and the method returns false
        // either way.
        boolean isGoldEnough = (UserManager.getGold2() >= costGold);
        if (!isGoldEnough) {
            String msg = "" + coinUnit + "不足" + "\n" + "本次需要消耗 " + costGold + " " + coinUnit + ""
                    + coinUnit + "" + UserManager.getGold2() + "\n\n" + "确定马上去赚取"
                    + coinUnit + "";
            AlertDialogHelper.AlertOptions options = new AlertDialogHelper.AlertOptions(msg, null, "", true,
                    new DialogActionListener() {
                        @Override
                        public void onSubmit(DialogResult result) {
                            startToActivity(MakeMoneyActivity.class);
                            if (result != null && result.dialog != null) {
                                result.dialog.dismiss();
                            }
                        }

                        @Override
                        public void onCancel(DialogResult result) {
                            if (result != null && result.dialog != null) {
                                result.dialog.dismiss();
                            }
                        }
                    });
            AlertDialogHelper.showAlert(activity, options);
        }
        return isGoldEnough;
    }

    /**
     * Returns false in both branches, so every caller sees false whether or not the pass view is
     * showing.
     */
    private boolean canDoubleReward() {
        if (passedView != null && passedView.isShowing()) {
            return false;
        }
        return false;
    }

    private boolean isDoubleAdReady() {
        // A visible watch-video button is the signal that a video is ready; WHAT_ANIMA_AD shows it
        // and WHAT_STOP_AD hides it.
        return btnAnswer.getVisibility() == View.VISIBLE;
    }

    /**
     * 提示可以翻倍
     */
    private boolean showDoubleRewardHint() {
        // Because canDoubleReward returns false, this returns before the double button is shown.
        if (!canDoubleReward()) {
            return false;
        }
        passedView.getBtnDouble().setVisibility(View.VISIBLE);
        ToastUtil.showToast(activity, getStringResource(R.string.toast_reward_double_by_video));
        return true;
    }

    /**
     * Forwards video events to the activity: readiness goes through the handler and closing leads
     * to onVideoAdClose.
     */
    private VideoAdManager.VideoAdListener videoAdListener = new VideoAdManager.VideoAdListener() {
        @Override
        public void onAdShowReady() {
            LogUtil.debug(TAG, "onAdShowReady");
            handler.sendEmptyMessage(WHAT_AD_READY);
        }

        @Override
        public void onAdShow() {
            LogUtil.debug(TAG, "");
        }

        @Override
        public void onAdClick() {
            LogUtil.debug(TAG, "");
        }

        @Override
        public void onAdClose() {
            LogUtil.debug(TAG, "");
            onVideoAdClose();
        }
    };

    // 视频广告已就绪时显示看视频按钮动画
    private void onVideoAdReady() {
        // Animates the watch-video button and asks for the double-reward hint; the polling path
        // calls this once per ready check.
        handler.sendEmptyMessage(WHAT_ANIMA_AD);
        handler.sendEmptyMessage(WHAT_AD_READY);
    }

    // 如在广告关闭时，领取相应的奖励
    private void onVideoAdClose() {
        // The reward depends on what is on screen when the video closes, not on which button
        // started it.
        String tip = "";
        // 通关界面显示时为翻倍奖励的广告
        if (passedView.isShowing()) {
            // 增加金币
            int goldAdd = calcRewardGold();
            UserManager.addGold(goldAdd);
            updateGoldText();
            // Records that this level's reward was doubled, then hides the double button and the
            // watch-video button.
            RewardDoubleDao.getInstance(activity).saveReward(GameType.PoemXxx, curLevel, 0);
            handler.sendEmptyMessage(WHAT_AD_DISMISS);
            handler.sendEmptyMessage(WHAT_STOP_AD);
            tip = "" + goldAdd + "";
        } else {
            handler.sendEmptyMessage(WHAT_STOP_AD);
            // 展示随机两句诗
            PoemClear clear = gameView.poemClear;
            // Without the pass view, the video pays for a hint of one or two random lines from the
            // current poem.
            List<String> poemSentence = clear.getPoemSentences();
            // 先随机一句
            int poemsCount = poemSentence.size();
            int i = NumberUtils.randomInt(0, poemsCount);
            int indexDisplay = i + 1;
            tip = "" + indexDisplay + "" + poemSentence.get(i);
            // 再随机第二句, 要求诗文多于3句
            if (poemsCount > 3) {
                i = NumberUtils.randomInt(0, poemsCount);
                indexDisplay = i + 1;
                tip = tip + "" + indexDisplay + "" + poemSentence.get(i);
            }
        }
        // 提示消息
        SpecialTipDialog.show(activity, "", tip, new SpecialTipDialog.TipConfirmListener() {
            @Override
            public void onConfirm() {

            }
        });
    }
}
