/*
 * Runs one level of an idiom grid game at a time: the level number comes from the launching
 * Intent, IdiomPppDao supplies the level data, and BigIdiomGameView reports correct idioms and
 * level completion through a listener. A countdown animation gates play, and while the countdown
 * field is above zero every paid or sharing action is refused. Coins are read and spent through
 * UserManager to reveal a cell or show an idiom's meaning, and a pass awards coins and advances
 * selectedLevel before the next load. A Handler carries UI changes, sounds and a repeating check
 * for a ready video ad, and closing that ad either doubles the pass reward or shows the selected
 * cell's answers.
 */
package com.elnedex.superclass.games.ogidiomppp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinotia.base.callback.DialogActionListener;
import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.theme.DayNightUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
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
import com.elnedex.superclass.games.ogidiomppp.dao.IdiomPppDao;
import com.elnedex.superclass.games.ogidiomppp.model.IdiomPPP;
import com.elnedex.superclass.games.ogidiomppp.model.IdiomPPPAnswer;
import com.elnedex.superclass.games.ogidiomppp.model.IdiomPPPLevel;
import com.elnedex.superclass.games.ogidiomppp.view.BigIdiomGameView;
import com.elnedex.superclass.games.ogidiomppp.view.BigIdiomViewHelper;
import com.elnedex.superclass.games.ogidiomppp.view.CellTag;
import com.elnedex.superclass.games.view.PassIdiomListView;
import com.elnedex.superclass.games.view.dialog.PayTipDialog;
import com.elnedex.superclass.games.view.dialog.SpecialTipDialog;
import com.elnedex.superclass.games.view.helper.GameType;
import com.elnedex.superclass.util.ShareHelper;
import com.elnedex.superclass.view.dialog.AlertDialogHelper;
import com.elnedex.superclass.view.dialog.AlertDialogHelper.AlertOptions;
import com.brinotia.base.player.SoundPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the ids listed in the OnClick annotation on onClick, and
 * initViews also sets it on tvMeanIdiom directly.
 */
public class IdiomPPPActivity extends AppBaseActivity implements View.OnClickListener {

    //过关奖励
    private static final int REWARD_COINS = 5;
    //************闯关游戏相关
    public static final String LEVEL_EXTRA_KEY = "key_level"; //选择的关卡值
    //加载新关卡
    protected static final int MSG_LOAD_LEVEL = 199;
    //过关了
    protected static final int MSG_PASS_LEVEL = 200;
    //倒计时结束，开始游戏
    private static final int MSG_START_GAME = 101;
    /**
     * Replaced as a whole on each onIdiomsCorrect call and null until the first one, which
     * showIdiomMeanings treats as nothing answered yet.
     */
    private List<IdiomPPP> idiomList; // 已回答正确的成语

    //页面UI控件
    @BindView(viewId = R.id.btn_suggest)
    Button btnSuggest;
    @BindView(viewId = R.id.btn_free)
    Button btnFree;
    @BindView(viewId = R.id.btn_help)
    Button btnHelp;
    @BindView(viewId = R.id.btn_answer)
    Button btnAnswer;
    @BindView(viewId = R.id.tv_gold)
    SimpleMarqueeTextView tvGold;
    @BindView(viewId = R.id.rl_gold)
    PercentRelativeLayout rlGold;
    @BindView(viewId = R.id.tv_meanidiom)
    SimpleMarqueeTextView tvMeanIdiom;
    @BindView(viewId = R.id.rl_gold_idiom)
    RelativeLayout rlGoldIdiom;
    @BindView(viewId = R.id.tv_level)
    TextView tvLevel;
    @BindView(viewId = R.id.ppp_game_view)
    BigIdiomGameView gameView;
    @BindView(viewId = R.id.rl_ad)
    RelativeLayout rlAd;
    @BindView(viewId = R.id.tv_animanswer1)
    TextView tvAnimAnswer1;
    @BindView(viewId = R.id.tv_animanswer2)
    TextView tvAnimAnswer2;
    @BindView(viewId = R.id.passDialogView)
    PassIdiomListView passDialogView;
    @BindView(viewId = R.id.tv_gamebegin_ainm)
    TextView tvGameBeginAnim;
    @BindView(viewId = R.id.rl_content)
    PercentRelativeLayout rlContent;
    @BindView(viewId = R.id.layout_ad)
    RelativeLayout layoutAd;
    //************页面UI控件

    //************状态相关
    private SoundPlayer soundPlayer;
    private IdiomPppDao levelManager; //关卡管理类
    /**
     * Read once in initGame; loadLevel compares selectedLevel against it to decide whether every
     * level is done.
     */
    int totalLevel; //关卡最大值
    /**
     * Set by loadLevel; the countdown hands it to gameView, and onLevelPassed reads its idiom list
     * to build the pass dialog.
     */
    IdiomPPPLevel currentLevel; //当前关卡
    /**
     * Incremented in onLevelPassed before the pass dialog opens, so from then on it holds the next
     * level number rather than the one just finished.
     */
    private int selectedLevel; //选择的级别
    private ScaleAnimation countdownAnimation; //文字缩放动画
    /**
     * Holds 1 while READY? animates, 0 during the second animation after the level is handed to
     * gameView, and a negative value once play starts; any value above zero blocks clicks.
     */
    private int countdown = 0; // 游戏开始倒计时

    //提示次数
    private int hintUsedCount = 0;
    //当前提示的价格 (提示一次的加价的花费)
    private int hintCost = 50;

    // Handler 处理消息
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dispatches on msg.what: codes 10002 to 10004 only play a preloaded sound, 10005 and
            // 10006 swap between the suggest and free buttons, and 10007 to 10009 drive the video
            // ad flow.
            switch (msg.what) {
                case MSG_PASS_LEVEL:
                    onLevelPassed();
                    break;
                case MSG_LOAD_LEVEL:
                    loadLevel();
                    break;
                case 10002:
                    soundPlayer.play(R.raw.money);
                    break;
                case 10003:
                    soundPlayer.play(R.raw.answerright);
                    break;
                case 10004:
                    soundPlayer.play(R.raw.click);
                    break;
                case 10005:
                    btnSuggest.setVisibility(View.INVISIBLE);
                    showFreePayAnima(btnFree, true);
                    break;
                case 10006:
                    btnSuggest.setVisibility(View.VISIBLE);
                    btnFree.clearAnimation();
                    btnFree.setVisibility(View.GONE);
                    break;
                case 10007:
                    if (hasPendingPass())
                        passDialogView.showDouble();
                    break;
                case 10008:
                    // The null and visibility checks make this message do nothing when the pass
                    // dialog is not on screen.
                    if (passDialogView != null && passDialogView.isShowing())
                        passDialogView.hideDoubleViews();
                    break;
                case 10009:
                    // 定时检查视频广告是否就绪
                    boolean isAdLoaded = VideoAdManager.getInstance().isVideoReady();
                    LogUtil.debug(TAG + " WHAT_CHECK_ADLOAD isAdLoaded=" + isAdLoaded);
                    // While the ad stays ready, showFreeButton is called again on every poll.
                    if (isAdLoaded)
                        showFreeButton();
                    // Removing pending copies before reposting leaves only one poll queued, even
                    // if onStart sent another; the loop repeats every TS_REFRESH_PERIOD until
                    // onDestroy removes it.
                    handler.removeMessages(10009);
                    handler.sendEmptyMessageDelayed(10009, AdConfigParser.TS_REFRESH_PERIOD);
                    break;
            }
        }
    };

    //视频监听器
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

        @Override
        public void onAdClose() {
            LogUtil.debug(TAG, "");
            // onVideoAdClosed uses the pass dialog's visibility to decide whether this ad doubled
            // a reward or paid for an answer.
            onVideoAdClosed();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获取传入关卡
        this.selectedLevel = getIntent().getIntExtra(LEVEL_EXTRA_KEY, 1);

        //初始化
        initViews();

        //初始化游戏
        initGame();

        //初始化游戏方面的音效播放
        initSound();

    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.debug(TAG + " onStart***********");
        // The listener is registered and the ad poll restarted on every start; the poll's own
        // removeMessages keeps repeated starts from stacking polls.
        VideoAdManager.getInstance().registerListener(this, videoAdListener);
        handler.sendEmptyMessage(10009);
    }

    @Override
    protected void onResume() {
        super.onResume();
        VideoAdManager.getInstance().resumeAd();
        // With ads off, the content's bottom padding is set to 0 and the ad container is hidden;
        // otherwise a native express view is placed in rlAd.
        if (!AdManager.isShowADView()) {
            rlContent.setPadding(rlContent.getPaddingLeft(), rlContent.getPaddingTop(), rlContent.getPaddingRight(), 0);
            layoutAd.setVisibility(View.GONE);
        } else {
            layoutAd.setVisibility(View.VISIBLE);
            AdManager.getInstance().showNativeExpressView(activity, rlAd);
        }
        // The gold text is refreshed on every resume, so the balance is current after returning
        // from another screen.
        refreshHeader(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.debug(TAG + " onPause***********");
        // Undoes the ad work of onResume: the video ad is stopped and the native express view is
        // cleaned.
        VideoAdManager.getInstance().stopAd();
        AdManager.getInstance().cleanNativeExpressView(activity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //停止广告加载检查
        handler.removeMessages(10009);
    }

    /* 初始化UI */
    private void initViews() {
        // Stays hidden until loadLevel shows it for the countdown.
        tvGameBeginAnim.setVisibility(View.GONE);
        //Find control
        this.tvMeanIdiom = (SimpleMarqueeTextView) findView(R.id.tv_meanidiom);
        tvMeanIdiom.setOnClickListener(this);

        // The 1 arguments are Animation.RELATIVE_TO_SELF, so the text shrinks from 3x to 0.1x
        // around its own centre.
        countdownAnimation = new ScaleAnimation(3.0F, 0.1F, 3.0F, 0.1F, 1, 0.5F, 1, 0.5F);
        countdownAnimation.setFillAfter(false);
        // Each countdown step lasts 1.5 s; clicks are allowed once the READY? step ends, and play
        // formally starts after the second step, about 3 s in.
        countdownAnimation.setDuration(1500L);

        //初始化监听器
        initGameListener();

    }

    /**
     * 初始化游戏
     */
    private void initGame() {
        // Hint pricing starts fresh; loadLevel repeats this reset for every later level.
        hintUsedCount = 0;
        hintCost = 50;
        //初始化游戏数据
        levelManager = IdiomPppDao.getInstance(activity);
        // The level count is fetched once; levels added to the store later are not seen until the
        // activity is recreated.
        totalLevel = levelManager.getTotalCount(); //获取所有的关卡

        //加载数据
        loadLevel();

        //倒计时动画设置
        countdownAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {

                // The listener is attached after loadLevel has already started the animation and
                // fires at its end. Starting from 1, the first end gives 0: the text is blanked,
                // the level goes to gameView and the animation reruns. The second end gives -1:
                // the view hides and MSG_START_GAME is sent.
                countdown--;

                if (countdown < 0) {
                    tvGameBeginAnim.setVisibility(View.GONE);
                    tvGameBeginAnim.clearAnimation();
                    handler.removeMessages(MSG_START_GAME);
                    handler.sendEmptyMessage(MSG_START_GAME);
                } else if (countdown == 0) {
                    tvGameBeginAnim.setText("");
                    tvGameBeginAnim.startAnimation(countdownAnimation);
                    LogUtil.debug(TAG + " onAnimationEnd=0 开始游戏");
                    // The grid was cleared with setData(null) in loadLevel, so it stays empty
                    // while READY? is shown.
                    gameView.setData(currentLevel);
                } else {
                    tvGameBeginAnim.setText("" + countdown);
                    tvGameBeginAnim.startAnimation(countdownAnimation);
                }
            }
        });
    }

    /**
     * 加载关卡数据
     */
    public void loadLevel() {
        // Every level starts with five hints at 50 coins before prices begin to rise.
        hintUsedCount = 0;
        hintCost = 50;
        //选择的关卡超过了总关卡数，提示已全部通关
        if (selectedLevel > totalLevel) {
            showAllPassedDialog();
            return;
        }
        currentLevel = levelManager.loadLevel(selectedLevel);
        // The header shows selectedLevel before the null check, so a missing level still updates
        // the label.
        refreshHeader(true);

        LogUtil.debug(TAG, TAG + "initData selectLevel=" + selectedLevel + " totalLevel=" + totalLevel + " ");

        // When no level is returned, a toast is shown and the grid and countdown are left
        // untouched.
        if (currentLevel == null) {
            ToastUtil.show(this, "", Toast.LENGTH_LONG);
            return;
        }
        gameView.setData(null);

        // Setting 1 means one more step after READY? before the level data is handed to gameView.
        countdown = 1;
        tvGameBeginAnim.setVisibility(View.VISIBLE);
        tvGameBeginAnim.setText("READY?");
        tvGameBeginAnim.startAnimation(countdownAnimation);
    }

    /* 初始化游戏音效 */
    private void initSound() {
        // Preloads the three sounds that handler codes 10002 to 10004 play.
        this.soundPlayer = new SoundPlayer(this, R.raw.money, R.raw.answerright, R.raw.click);
    }

    // 当前始终返回 false
    private boolean hasPendingPass() {
        return passDialogView != null && passDialogView.isShowing() && false;
    }

    private boolean isFreeButtonVisible() {
        return btnFree.getVisibility() == View.VISIBLE;
    }

    private void showAllPassedDialog() {
        final String shareText = ""
                + getResources().getString(com.elnedex.superclass.R.string.app_name)
                + ">的成语拼字中通过了所有关卡，坐等新关卡更新，我只想问："
                + "还有谁？能来挑战我？！";
        // Confirming shares a text that names the app; cancelling finishes the activity because
        // there is no further level to load.
        AlertOptions dialog = new AlertOptions("我们正在抓紧准备新关卡，敬请期待\n听说炫耀后男的都特别帅女的都特别美哟！",
                false, false, true, true, new DialogActionListener() {

            @Override
            public void onSubmit(DialogResult result) {
                ShareHelper.shareWebPage2(activity, getStringResource(com.elnedex.superclass.R.string.app_name), shareText, true, null);
            }

            @Override
            public void onCancel(DialogResult result) {
                finish();
            }

        });
        dialog.positiveText = "";
        dialog.negativeText = "";
        AlertDialogHelper.showAlert(activity, dialog);
    }

    /**
     * 监听游戏的事件
     */
    private void initGameListener() {
        gameView.setIdiomPPPListener(new BigIdiomGameView.GameListener() {
            @Override
            public void onCellClick(View tv) {
                // Only guards the countdown; once play starts this callback takes no action.
                if (countdown > 0) {
                    ToastUtil.show(activity, "游戏准备中，请稍后...");
                    return;
                }
            }

            @Override
            public void onIdiomsCorrect(List<IdiomPPP> idiomList) {
                // Only the first two idioms are shown here, the first in tvAnimAnswer1 and the
                // second in tvAnimAnswer2, joined with " ; " in tvMeanIdiom.
                IdiomPPPActivity.this.idiomList = idiomList;
                if (idiomList != null && idiomList.size() > 0) {
                    String hint = idiomList.get(0).getName();
                    if (idiomList.size() > 1) {
                        hint += " ; " + idiomList.get(1).getName();
                        showIdiomHint(idiomList.get(1), 1);
                    }

                    tvMeanIdiom.setText(hint);
                    showIdiomHint(idiomList.get(0), 0);
                    handler.sendEmptyMessage(10003);
                }
            }

            @Override
            public void onAllAnswersCorrect() {
                // The pass is handled half a second after the last correct answer, through
                // MSG_PASS_LEVEL.
                handler.sendEmptyMessageDelayed(MSG_PASS_LEVEL, 500);
            }
        });


    }

    /**
     * 显示答对成语的读音和解释
     */
    private void showIdiomHint(IdiomPPP idiom, int position) {
        // Builds the name followed by the pronunciation, then the explanation on a new line;
        // without idiom info only the name is shown.
        String hint = idiom.getName();
        if (idiom.getIdiomInfo() != null) {
            if (!TextUtils.isEmpty(idiom.getIdiomInfo().getPronounce()))
                hint += "" + idiom.getIdiomInfo().getPronounce();
            hint += "\n" + idiom.getIdiomInfo().getExplain();
        }

        // Any position other than 0 uses the second view.
        TextView tv = position == 0 ? tvAnimAnswer1 : tvAnimAnswer2;
        tv.setText(hint);
        tv.setVisibility(View.VISIBLE);
        // The view is set to GONE when the move-up animation ends.
        fadeOutView(tv);

    }

    /**
     * Only loadLevel passes true, so after a pass the level label keeps the finished level until
     * the next load, even though selectedLevel has already advanced.
     */
    private void refreshHeader(boolean updateLevel) {
        this.tvGold.setText(UserManager.getGoldText());
        if (updateLevel)
            this.tvLevel.setText("" + selectedLevel);
    }

    /**
     * 关卡完成
     */
    private void onLevelPassed() {
        // The stored highest level decides whether this pass earns coins.
        int gameMaxLevel = UserManager.getUserGameLevel(GameType.IdiomPPP);
        LogUtil.debug(TAG + "" + selectedLevel + "  用户的关卡：" + gameMaxLevel + "" + UserManager.getGoldText());
        int reward = 0;
        String hint = "";

        //判断是否是最大关卡
        if (selectedLevel >= gameMaxLevel) {
            hint = "恭喜您获得过关奖励 " + REWARD_COINS + "";
            reward = REWARD_COINS;
            UserManager.onGameOver(GameType.IdiomPPP, reward, selectedLevel + 1, 0);
        } else {
            hint = "恭喜您再次过关";
        }

        ToastUtil.show(context, hint, Toast.LENGTH_LONG);

        // Advanced before the dialog, so the dialog, the share text and any later reward record
        // all use the next level number.
        this.selectedLevel++;
        refreshHeader(false);

        List<String> passedItems = new ArrayList<String>();
        // Collects the names of every idiom in the finished level for the pass dialog.
        for (int i = 0; i < currentLevel.getIdiomPPPList().size(); i++) {
            passedItems.add(currentLevel.getIdiomPPPList().get(i).getName());
        }
        passDialogView.show(activity, passedItems, reward, selectedLevel, new PassIdiomListView.IdiomListListener() {

            @Override
            public void onShare() {
                ShareHelper.shareWebPage2(activity, "轻松过成语接龙" + selectedLevel + "", "前世是状元，天生的成语接龙高手", true, null);
            }

            @Override
            public void onBack() {
                exitGame();
            }

            @Override
            public void onNext() {
                passDialogView.hide();
                //准备下一关
                countdown = 1;
                handler.sendEmptyMessageDelayed(MSG_LOAD_LEVEL, 1000);
                LogUtil.debug(TAG + "回调过关下一关****" + selectedLevel);
            }

            @Override
            public void onDouble() {
                // The doubled reward is granted later, in onVideoAdClosed, when the ad closes
                // while this dialog is showing.
                VideoAdManager.getInstance().showAdDirect();
            }
        });
        if (hasPendingPass()) {
            if (VideoAdManager.getInstance().isVideoReady())
                handler.sendEmptyMessageDelayed(10007, 500);
            else
                passDialogView.hideDoubleViews();
        }
    }

    private void shareScreen() {
        if (countdown > 0) {
            ToastUtil.show(activity, "游戏准备中，请稍后...");
            return;
        }
        // The page background is set only around the share call and is removed afterwards with
        // resource 0.
        rlContent.setBackgroundResource(R.drawable.ogbg_page);
        ShareHelper.shareInviteQrCodeView(activity, this.rlContent, true, null);
        rlContent.setBackgroundResource(0);
    }

    /**
     * 展示当前成语的意思
     */
    private void showIdiomMeanings() {
        // Nothing to show until onIdiomsCorrect has delivered a non-empty list.
        if (idiomList == null || idiomList.size() == 0) {
            ToastUtil.show(activity, "暂时没有回答正确的成语");
            return;
        }
        String hint = "";
        // Each idiom adds its name, then its pronunciation and explanation and a blank line when
        // idiom info exists; idioms without info add only their name.
        for (IdiomPPP item : idiomList) {
            hint += " " + item.getName();
            if (item.getIdiomInfo() != null) {
                if (!TextUtils.isEmpty(item.getIdiomInfo().getPronounce()))
                    hint += "" + item.getIdiomInfo().getPronounce();
                hint += "" + item.getIdiomInfo().getExplain() + " \n\n";
            }
        }

        AlertOptions dialog = new AlertOptions(hint, true, true, true, true, null);
        AlertDialogHelper.showAlert(activity, dialog);
    }

    /**
     * 点击答案按钮
     */
    private void onAnswerClick() {
        if (countdown > 0) {
            ToastUtil.show(activity, "游戏准备中，请稍后...");
            return;
        }

        // Decides whether a confirmation is shown even at the base price.
        boolean needConfirm = DayNightUtil.needConfirm(activity);
        boolean hasDoubled = hintUsedCount >= 5;

        // 提示5次以后，每次提示比上一次多花5学币
        int base = hintCost;
        int increasement = 5;
        // Worked pricing: the first five hints cost 50 each and leave hintCost at 50; the sixth
        // costs 55, and after it succeeds hintCost becomes 55, so the seventh costs 60.
        int preShowACastCoin = hasDoubled ? base + increasement : 50;
        LogUtil.debug(TAG + " preShowACastCoin=" + hintCost + " selectLevel=" + selectedLevel + " ");
        // Pays directly only while fewer than five hints are used and no confirmation is required.
        if (!hasDoubled && !needConfirm) {
            payAndReveal(preShowACastCoin);
        } else {
            // Captured as final so the dialog callback charges exactly the price shown.
            final int amount = preShowACastCoin;
            String message = "" + preShowACastCoin + " 学币\n\n"
                    + ("您确定要提示吗？");
            PayTipDialog.getInstance().showTip(activity, message, hasDoubled,
                    true, new PayTipDialog.PayTipListener() {

                        @Override
                        public void onSubmit(PayTipDialog.PayTipResult result) {
                            payAndReveal(amount);
                        }

                        @Override
                        public void onCancel(PayTipDialog.PayTipResult result) {
                        }
                    });
        }
    }

    private void payAndReveal(int preShowACastCoin) {
        // The charge and the hint count change only after revealOneAnswer returns a word, so a
        // reveal that fails costs nothing and does not raise the next price.
        if (UserManager.getGold2() >= preShowACastCoin) {
            String word = revealOneAnswer();
            if (!TextUtils.isEmpty(word)) {
                hintUsedCount++;
                // The next price after five hints is computed from this value plus 5.
                hintCost = preShowACastCoin;
                UserManager.addGold(-preShowACastCoin);
                refreshHeader(false);
                ToastUtil.show(context, "" + word + ">已显示，消费学币：" + preShowACastCoin, Toast.LENGTH_SHORT);
            }
        } else {
            String message = "" + preShowACastCoin + "";
            ToastUtil.show(context, message, Toast.LENGTH_SHORT);
            // The toast carries the price, and the same text becomes the dialog message, so the
            // default message is not used here.
            showNotEnoughCoins(message);
        }
    }

    private void showNotEnoughCoins(String message) {
        // An empty message falls back to the generic not-enough-coins text.
        if (TextUtils.isEmpty(message))
            message = "对不起，您的学币不足，无法完成此操作，请先累积学币";
        AlertOptions dialog = new AlertOptions(message, "", "", true, true, true, new DialogActionListener() {

            @Override
            public void onSubmit(DialogResult result) {
                // Confirming opens the screen for earning coins.
                startActivity(new Intent(activity, MakeMoneyActivity.class));
            }

            @Override
            public void onCancel(DialogResult result) {

            }
        });
        AlertDialogHelper.showAlert(activity, dialog);
    }

    /**
     * 点击提示当前成语意思
     */
    private void onSuggestClick() {
        if (countdown > 0) {
            ToastUtil.show(activity, "游戏准备中，请稍后...");
            return;
        }
        if (!DayNightUtil.needConfirm(activity)) {
            payToShowMeaning(20);
        } else {
            PayTipDialog.getInstance().showTip(activity,
                    "提示当前成语意思需要花费 " + 20 + " 学币！", true, true, new PayTipDialog.PayTipListener() {
                        @Override
                        public void onSubmit(PayTipDialog.PayTipResult result) {
                            payToShowMeaning(20);
                        }

                        @Override
                        public void onCancel(PayTipDialog.PayTipResult result) {

                        }
                    });
        }
    }

    /**
     * 付费展示当前选中位置的成语意思
     */
    private void payToShowMeaning(int requiredGold) {
        // The meaning hint has a fixed price of 20 that does not rise with use.
        if (UserManager.getGold2() >= requiredGold) {
            // Looks up the idioms that pass through the cell currently selected in gameView.
            List<IdiomPPP> idiomlist = gameView.findIdioms(gameView.curSelectedX, gameView.curSelectedY);
            if (idiomlist != null && idiomlist.size() > 0) {
                IdiomPPP item = idiomlist.get(0);
                String hint = "";
                if (item.getIdiomInfo() != null) {
                    hint += "" + item.getIdiomInfo().getExplain();
                }
                if (idiomlist.size() > 1 && idiomlist.get(1).getIdiomInfo() != null)
                    hint += "\n成语二意思：" + idiomlist.get(1).getIdiomInfo().getExplain();

                // Coins are deducted only when an explanation was found; an empty idiom list shows
                // nothing and charges nothing.
                if (!TextUtils.isEmpty(hint)) {
                    AlertOptions dialog = new AlertOptions(hint, null, "", true, true, true, null);
                    AlertDialogHelper.showAlert(activity, dialog);
                    UserManager.addGold(-requiredGold);
                    refreshHeader(false);
                } else {
                    ToastUtil.showWarning(activity, "未获取到该成语意思");
                }
            }
        } else {
            String message = "" + requiredGold + " 学币，您的学币不足。";
            ToastUtil.show(context, message, Toast.LENGTH_SHORT);
            showNotEnoughCoins(message);
        }
    }

    /**
     * 显示当前选中格子的答案
     */
    private String revealOneAnswer() {
        // Works on the cell currently selected in gameView.
        TextView textView = gameView.getCurTextView();
        String word = textView.getText().toString();
        final CellTag tvUiInfo = BigIdiomViewHelper.getCellTag(textView);
        String rightWord = null;
        if (tvUiInfo != null && tvUiInfo.getWordItem() != null) {
            //check the same
            rightWord = tvUiInfo.getWordItem().getText();
            // A cell that already shows its correct character is refused, and null tells
            // payAndReveal not to charge.
            if (rightWord.equals(word)) {
                ToastUtil.showWarning(activity, "当前选中答案已正确，请重新选中要提示的位置");
                return null;
            }

            int x = tvUiInfo.wordItem.xPos;
            int y = tvUiInfo.wordItem.yPos;
            List<IdiomPPPAnswer> answerList = gameView.getAnswerList();
            // Finds the answer tile whose grid coordinates match the selected cell, places it, and
            // flags it as not visible before the answer list is refreshed.
            for (int i = 0; i < answerList.size(); i++) {
                IdiomPPPAnswer answer = answerList.get(i);
                if (x == answer.gameX && y == answer.gameY) {
                    gameView.setAnswer(answer);
                    answerList.get(i).isVisible = false;
                    gameView.refreshAnswerList();
                    return rightWord;
                }
            }

        } else {
            ToastUtil.showWarning(activity, "当前无法提示");
            return null;
        }
        // No answer tile at those coordinates gives null, so nothing is charged.
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity directly instead of using the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitGame();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitGame() {
        activity.finish();
    }

    private void fadeOutView(final View view) {
        // Loads the move-up animation, which is the one used for both answer hint views.
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.anim_chain_answermoveup);
        operatingAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }
        });
        view.startAnimation(operatingAnim);
    }

    /**
     * 启动free按钮的动画
     */
    private void startFreeButtonAnim() {
        int screenWidth = ScreenUtil.getScreenWidth((Context) activity);
        // Slides in from 80% of the screen width to the left of its place; on a 1080-pixel screen
        // it starts at -864.
        TranslateAnimation anim = new TranslateAnimation(-screenWidth * 80 / 100, 0.0f, 0.0f, 0.0f);
        anim.setDuration(3000);
        anim.setFillAfter(false);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ScaleAnimation sa = new ScaleAnimation(0.8f, 1.1f, 0.8f, 1.1f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                // A repeat count of 10 means 11 pulses of 1 s each.
                sa.setRepeatCount(10);
                sa.setFillAfter(false);
                sa.setDuration(1000);
                btnFree.startAnimation(sa);
            }
        });
        // bringToFront keeps the sliding button drawn above its siblings.
        btnFree.bringToFront();
        btnFree.startAnimation(anim);
    }

    @Override
    @OnClick(ids = {R.id.btn_suggest, R.id.btn_free, R.id.btn_help,
            R.id.btn_answer, R.id.rl_gold, R.id.tv_meanidiom})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_free:
                // The free button plays the video directly; its close is handled by the non-pass
                // branch of onVideoAdClosed.
                VideoAdManager.getInstance().showAdDirect();
                break;
            case R.id.btn_suggest:
                onSuggestClick();
                break;
            case R.id.btn_help:
                shareScreen();
                break;
            case R.id.btn_answer:
                onAnswerClick();
                break;
            case R.id.rl_gold:
                startActivity(new Intent(activity, MakeMoneyActivity.class));
                return;
            case R.id.tv_meanidiom:
                this.showIdiomMeanings();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_idiompppgame;
    }

    /**
     * 展示免费按钮
     */
    private void showFreeButton() {
        // Hides the suggest button in favour of the animated free button, then sends the
        // double-view message.
        handler.sendEmptyMessage(10005);
        handler.sendEmptyMessage(10007);
    }

    /*广告关闭之后事件*/
    private void onVideoAdClosed() {
        // An open pass dialog means the ad was watched to double the reward; otherwise it paid for
        // showing the answer.
        if (passDialogView.isShowing()) {
            UserManager.addGold(REWARD_COINS);
            refreshHeader(false);
            // selectedLevel has already been advanced, so passing level 3 saves level 4 here.
            RewardDoubleDao.getInstance(activity).saveReward(GameType.IdiomPPP, 0, selectedLevel);
            // The double-view controls are hidden and the suggest button restored so the bonus
            // cannot be requested again from these views.
            handler.sendEmptyMessage(10008);
            handler.sendEmptyMessage(10006);

            String message = "恭喜获得第二份学币：" + REWARD_COINS + "";
            String title = "";
            SpecialTipDialog.show(activity, title, message, new SpecialTipDialog.TipConfirmListener() {

                @Override
                public void onConfirm() {
                }
            });
        } else {
            // The non-pass branch sets the page background, restores the suggest button and shows
            // the selected cell's answers.
            activity.getWindow().getDecorView().setBackgroundResource(R.drawable.ogbg_page);
            handler.sendEmptyMessage(10006);
            showAnswerList();
        }
    }

    /**
     * 显示答案列表
     */
    private void showAnswerList() {
        // Names of every idiom through the selected cell are joined into one message; an empty or
        // null list gives an empty message.
        List<IdiomPPP> tagIdiomList = gameView.findIdioms(gameView.curSelectedX, gameView.curSelectedY);
        String answer = "";
        if (tagIdiomList != null && tagIdiomList.size() > 0) {
            LogUtil.debug(TAG + " setAnswer tagIdiomList=" + tagIdiomList.size());
            for (int i = 0; i < tagIdiomList.size(); i++) {
                if (i != 0) {
                    answer += "";
                }
                answer += (tagIdiomList.get(i).getName());
            }
        }
        String title = "", message = answer;
        SpecialTipDialog.show(activity, title, message, new SpecialTipDialog.TipConfirmListener() {
            @Override
            public void onConfirm() {
            }
        });
    }
}
