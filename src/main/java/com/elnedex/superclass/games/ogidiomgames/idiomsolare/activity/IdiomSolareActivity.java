/*
 * Runs one level of an idiom-chain fill-in puzzle, from loading the level to passing it. Levels up
 * to 1500 come from the local database and higher ones come from the server. A short READY
 * countdown plays, and then the hidden characters of the board become a shuffled pool in a grid
 * below it. Tapping a pool character hands it to the game view for the current cell, and the game
 * view reports each correct idiom and the finished board back through its listener, which opens
 * the pass dialog and then loads the next level. Gold pays for meaning hints and for revealing the
 * current cell, and a rewarded video either doubles the pass reward or shows the current cell's
 * idioms. One main-thread Handler carries sounds, level loads, the pass dialog and an ad-readiness
 * poll that runs from onStart until onDestroy.
 */
package com.elnedex.superclass.games.ogidiomgames.idiomsolare.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinotia.base.callback.DialogActionListener;
import com.brinotia.base.callback.RequestCallback;
import com.brinotia.base.player.SoundPlayer;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.theme.DayNightUtil;
import com.brinotia.base.util.view.ViewUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.brinotia.base.util.net.NetworkUtil;
import com.brinotia.base.view.dialog.DialogResult;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.ad.AdManager;
import com.elnedex.superclass.ad.VideoAdManager;
import com.elnedex.superclass.config.AdConfigParser;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.function.makeMoney.activity.MakeMoneyActivity;
import com.elnedex.superclass.games.data.RewardDoubleDao;
import com.elnedex.superclass.games.list.GameConstants;
import com.elnedex.superclass.games.list.GameLevelUtil;
import com.elnedex.superclass.games.ogidiomgames.config.GamePrefs;
import com.elnedex.superclass.games.ogidiomgames.idiomsolare.dao.IdiomSolareDao;
import com.elnedex.superclass.games.ogidiomgames.idiomsolare.model.IdiomSolare;
import com.elnedex.superclass.games.ogidiomgames.idiomsolare.model.IdiomSolareAnswer;
import com.elnedex.superclass.games.ogidiomgames.idiomsolare.model.IdiomSolareLevel;
import com.elnedex.superclass.games.ogidiomgames.idiomsolare.model.IdiomSolarePosition;
import com.elnedex.superclass.games.ogidiomgames.idiomsolare.utils.IdiomSolareAnswerAdapter;
import com.elnedex.superclass.games.ogidiomgames.idiomsolare.view.IdiomSolareGameView;
import com.elnedex.superclass.games.view.PassIdiomListView;
import com.elnedex.superclass.games.view.dialog.PayTipDialog;
import com.elnedex.superclass.games.view.dialog.SpecialTipDialog;
import com.elnedex.superclass.games.view.helper.GameType;
import com.elnedex.superclass.server.myrequst.ServerUtil;
import com.elnedex.superclass.util.ShareHelper;
import com.elnedex.superclass.view.dialog.AlertDialogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IdiomSolareActivity extends AppBaseActivity implements View.OnClickListener {

    private static final String LOG_TAG = IdiomSolareActivity.class.getSimpleName();
    /**
     * Intent extra with the level to play; onCreate falls back to level 1 when it is absent.
     */
    public static final String EXTRA_SELECT_LEVEL = "select_level";
    public static final String EXTRA_CURRENT_LEVEL = "current_level";
    /**
     * Message codes for the shared handler. A level load is posted 1000 ms after "next" and the
     * pass dialog 500 ms after the last correct answer, so they do not overlap the running
     * animations.
     */
    protected static final int WHAT_LOAD_LEVEL = 199;
    protected static final int WHAT_PASS_LEVEL = 200;
    public static final int WHAT_PLAY_MONEY_SOUND = 102;
    public static final int WHAT_PLAY_RIGHT_SOUND = 103;
    public static final int WHAT_PLAY_CLICK_SOUND = 104;


    /**
     * Used by requestAnswer: the reveal price goes up only on levels above 580, and only after at
     * least 10 paid reveals in the current level.
     */
    private static final int PAID_HINT_LEVEL = 580;
    private static final int MIN_PAID_HINT_COUNT = 10;

    private RelativeLayout contentLayout;
    private ImageView backButton;
    private IdiomSolareGameView gameView;
    private TextView goldText, levelText;
    private Button suggestButton, answerButton, helpButton, freeButton;
    private TextView meanIdiomView;
    private GridView answersGrid;//所有待选答案
    /**
     * Pool of candidate characters. After startGame, each element's position field equals its
     * index in this list, and the click handlers rely on that through
     * answers.get(answer.position).
     */
    private List<IdiomSolareAnswer> answers = new ArrayList<>();//当前要显示的待选答案

    private TextView gameBeginText;
    private ScaleAnimation readyAnimation;
    /**
     * Set to 1 before each countdown and decremented at each animation end. While it is above 0,
     * taps on the board are refused, and it reaches -1 when the game starts.
     */
    private int gameBeginCountDown = 0;//准备游戏开始时的倒计时

    private IdiomSolareAnswerAdapter answerAdapter;
    /**
     * First computed in initViews and then recomputed in startGame from the pool size.
     */
    private int wordWidth, wordHeight;

    private int selectLevel;

    /**
     * Level being played; startGame builds the pool from its idioms and showPassLevelDialog lists
     * their names.
     */
    private IdiomSolareLevel originIdiomSolareLevel;
    /**
     * Idioms from the most recent onAnswerCorrect, cleared at each level start; showIdiomMeaning
     * reads them.
     */
    private List<IdiomSolare> currentIdioms;//当前两个答案组成的成语，发送应答后反馈

    private TextView firstAnswerView;
    private TextView secondAnswerView;

    /**
     * Set in getContentView, before onCreate calls initViews, so that initViews can choose the
     * board scale.
     */
    private boolean isSmallScreen = false;//是否是小屏幕

    private RelativeLayout adContainer;
    private RelativeLayout overlayLayout;

    /**
     * Whether this view is showing decides what a closed video ad pays out in onVideoAdClosed.
     */
    private PassIdiomListView passDialogView;//显示成语接龙列表&过关弹窗

    private SoundPlayer soundPlayer;

    // 统计付费提示次数
    private int paidHintCount = 0;
    // 记录上一次付费提示花费（首次提示花50个学币）
    private int pendingHintCost = 50;

    /**
     * Decided once in onCreate by shouldShowAd. updateAnswer can switch it off when the answer
     * pool does not fit on screen.
     */
    private boolean showNativeAd = true;

    /**
     * Screens under 5.1 inches are marked small and get a title-less fullscreen window; below that
     * same size shouldShowAd never shows a native ad.
     */
    @Override
    protected int getContentView() {
        double screenInt = ScreenUtil.getScreenInches(this);
        LogUtil.debug(TAG + " initView screenInt=" + screenInt);
        if (screenInt < 5.1) {
            isSmallScreen = true;
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        return R.layout.activity_idiomsolare_game;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        selectLevel = getIntent().getIntExtra(EXTRA_SELECT_LEVEL, 1);

        showNativeAd = shouldShowAd(activity, selectLevel);

        initViews();

        loadLevel();

        initSoundPlayer();
    }


    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.debug(TAG + " onStart***********");
        VideoAdManager.getInstance().registerListener(this, this.videoAdListener);
        handler.sendEmptyMessage(WHAT_CHECK_ADLOAD);
    }

    @Override
    protected void onResume() {
        super.onResume();
        VideoAdManager.getInstance().resumeAd();
        refreshAdLayout(true);
    }

    /**
     * With first false, the native view already shown is cleaned before a new one is requested, so
     * a refresh does not stack two ads. The content keeps a bottom padding of d60 either way.
     */
    private void refreshAdLayout(boolean first) {
        if (!first) {
            AdManager.getInstance().cleanNativeExpressView(activity);
        }
        int h60 = (int) getResources().getDimension(R.dimen.d60);
        if (showNativeAd) {
        } else {
        }
        //底部padding随广告条变化
        contentLayout.setPadding(contentLayout.getPaddingLeft(), contentLayout.getPaddingTop(),
                contentLayout.getPaddingRight(), h60);

        AdManager.getInstance().showNativeExpressView(activity, adContainer);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (showNativeAd) {
            AdManager.getInstance().cleanNativeExpressView(activity);
        } else {
            AdManager.getInstance().cleanNativeExpressView(activity);
        }
        VideoAdManager.getInstance().stopAd();
        LogUtil.debug(LOG_TAG + " onPause***********");
    }

    /**
     * Finds the views, wires the clicks and sets the first cell size of the answer grid.
     */
    private void initViews() {
        int w = ScreenUtil.getScreenWidth((Context) activity);
        contentLayout = findView(R.id.rl_content);

        backButton = findView(R.id.iv_back);
        gameView = findView(R.id.chaingameview);
        // Small screens give the board a scale of 0.03 and others 0, and the grid is laid out
        // right after with that value.
        if (isSmallScreen) {
            gameView.scale = 0.03f;
        } else {
            gameView.scale = 0f;
        }
        gameView.layoutGrid();

        goldText = findView(R.id.tv_gold);
        levelText = findView(R.id.tv_level);
        View rl_gold = findViewById(R.id.rl_gold);
        rl_gold.setOnClickListener(this);

        suggestButton = findView(R.id.btn_suggest);
        answerButton = findView(R.id.btn_answer);
        helpButton = findView(R.id.btn_help);
        suggestButton.setOnClickListener(this);
        answerButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        helpButton.setVisibility(View.GONE);
        gameBeginText = findView(R.id.tv_gamebegin_ainm);
        gameBeginText.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
        meanIdiomView = findView(R.id.tv_meanidiom);
        meanIdiomView.setOnClickListener(this);

        freeButton = findView(R.id.btn_free);
        freeButton.setOnClickListener(this);

        answersGrid = findView(R.id.gridview_answers);
        firstAnswerView = findView(R.id.tv_animanswer1);
        secondAnswerView = findView(R.id.tv_animanswer2);
        firstAnswerView.setVisibility(View.GONE);
        secondAnswerView.setVisibility(View.GONE);

        // The answer area takes 92% of the screen width on phones and 70% on pads, and the cell
        // size is taken from it. Example: on a 1080-wide phone with padding 0, totalw = 993, so
        // wordWidth = 99 and wordHeight = 79.
        int totalw = ScreenUtil.isPad(context) ? w * 70 / 100 : w * 92 / 100;
        int paddingRight = (int) (this.getResources().getDimension(R.dimen.d0));
        wordWidth = (totalw - paddingRight * 7) / 10;
        wordHeight = (int) (wordWidth * 0.8);
        LogUtil.debug(TAG + " initView isSmallScreen=" + isSmallScreen + " wordWidth=" + wordWidth + " wordHeight=" + wordHeight);
        answerAdapter = new IdiomSolareAnswerAdapter(activity, null, wordWidth, wordHeight);
        answersGrid.setAdapter(answerAdapter);
        if (ScreenUtil.isPad(context)) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w * 70 / 100, RelativeLayout.LayoutParams.WRAP_CONTENT);
            answersGrid.setLayoutParams(layoutParams);
            answersGrid.invalidate();
        }
        adContainer = findView(R.id.rl_ad);

        passDialogView = findView(R.id.passDialogView);

        // Shrinks the countdown text from 3x to 0.1x around its centre over one second. Because
        // fillAfter is false, the view returns to normal scale between runs.
        readyAnimation = new ScaleAnimation(3F, 0.1F, 3F, 0.1F, Animation.RELATIVE_TO_SELF,
                0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        readyAnimation.setFillAfter(false);
        readyAnimation.setDuration(1000);

        ViewUtil.setFont(levelText, goldText, firstAnswerView, secondAnswerView);

        setListeners();
    }

    /**
     * Both paid-reveal counters start over on every level, so the raised price never carries into
     * the next level.
     */
    private void loadLevel() {
        paidHintCount = 0;

        // 每关开始前重置首次付费提示花费
        pendingHintCost = 50;

        IdiomSolareDao dao = IdiomSolareDao.getInstance(context);
        // Local levels load synchronously. Remote ones arrive in the callback, and on failure only
        // a toast appears and the level is not started.
        if (selectLevel <= 1500) {
            originIdiomSolareLevel = dao.loadLevel(selectLevel);
            initLevelData(originIdiomSolareLevel);
        } else {
            ServerUtil.getIdiomSolitaire(activity, selectLevel, new RequestCallback<IdiomSolareLevel>() {
                @Override
                public void onSuccess(IdiomSolareLevel level) {
                    initLevelData(level);
                }

                @Override
                public void onFailed(String code, String message) {
                    if (!NetworkUtil.isNetworkAvailable(activity)) {
                        showLongToast("");
                    } else {
                        showLongToast("" + code);
                    }
                }
            });
        }
    }

    /**
     * Checks are done in order: past the highest level shown, the all-passed dialog opens instead
     * of a level; a null level gives only a toast.
     */
    private void initLevelData(IdiomSolareLevel level) {
        originIdiomSolareLevel = level;
        int maxLevel = GameLevelUtil.getMaxShowLevel(activity, GameType.IdiomSolare);
        refreshGoldAndLevel(true);

        LogUtil.debug(LOG_TAG, LOG_TAG + "initData selectLevel=" + selectLevel + " totalLevel=" + maxLevel + " ");
        if (selectLevel > maxLevel) {
            showAllLevelsPassedDialog();
            return;
        }
        if (level == null) {
            ToastUtil.showToast(this, "", Toast.LENGTH_LONG);
            return;
        }
        // Levels above 300 use a 12x12 grid and all others a 10x10 grid. Row count starts at 12
        // and column count at 10, and one of the two branches raises the columns or lowers the
        // rows.
        int rowCount = 12;
        int columnCount = 10;
        if (selectLevel > 300) {
            columnCount = 12;
        } else {
            rowCount = 10;
        }
        // Between the two sizes both the row count and the column count change, so this condition
        // holds whenever the size switches.
        if (gameView.rowCount != rowCount && gameView.columnCount != columnCount) {
            gameView.resetGrid(rowCount, columnCount);
            LogUtil.debug("");
        }

        // The previous pool, board and idiom text are cleared before the countdown so nothing from
        // the last level can be tapped.
        answerAdapter.setAnswers(null);
        gameView.setData(null);
        meanIdiomView.setText("");
        currentIdioms = null;
        //准备开始动画
        gameBeginCountDown = 1;
        gameBeginText.setVisibility(View.VISIBLE);
        gameBeginText.setText("READY?");
        gameBeginText.startAnimation(readyAnimation);
        readyAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                gameBeginCountDown--;
                if (gameBeginCountDown < 0) {
                    gameBeginText.setVisibility(View.GONE);
                    gameBeginText.clearAnimation();
                    startGame();
                } else {
                    if (gameBeginCountDown == 0) {
                        gameBeginText.setText("");
                        gameBeginText.startAnimation(readyAnimation);
                        LogUtil.debug(LOG_TAG + " onAnimationEnd=0 开始游戏");
                        gameView.setData(level);
                    } else {
                        gameBeginText.setText(gameBeginCountDown + "");
                        gameBeginText.startAnimation(readyAnimation);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    // 根据屏幕尺寸、长宽比和关卡判断是否展示原生广告
    private boolean shouldShowAd(Activity activity, int level) {
        Point realSize = new Point();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getRealSize(realSize);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Dividing the int pixel count by the float dpi gives float inches, so the division does
        // not truncate.
        double x = Math.pow(realSize.x / dm.xdpi, 2);
        double y = Math.pow(realSize.y / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);// 屏幕尺寸
        if (screenInches > 5.7) {
            return true;
        }
        if (screenInches >= 5.1) {
            boolean isLargerAndLongScreen = (float) realSize.y / realSize.x > 1.8;
            if (isLargerAndLongScreen) {
                return true;
            }
            return level < 500;
        } else {
            return false;
        }
    }

    /**
     * Loads the three clips that the handler's sound messages play.
     */
    private void initSoundPlayer() {
        soundPlayer = new SoundPlayer(this, R.raw.money, R.raw.answerright, R.raw.click);
    }

    private static final int WHAT_CHECK_ADLOAD = 10009;

    /**
     * A ready video can surface the double-reward button, and closing any video goes through
     * onVideoAdClosed, which picks the reward from whether the pass dialog is showing.
     */
    private VideoAdManager.VideoAdListener videoAdListener = new VideoAdManager.VideoAdListener() {
        @Override
        public void onAdShowReady() {
            LogUtil.debug(TAG, "onAdShowReady");
            handler.sendEmptyMessage(WHAT_VIDEO_READY);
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
            //视频关闭
            onVideoAdClosed();
        }
    };

    //免费领学币按钮动画
    private static final int WHAT_BUTTON_FREEGLOD_ANIMA = 10005;
    private static final int WHAT_BUTTON_FREEGLOD_ANIMA_STOP = 10006;
    private static final int WHAT_VIDEO_READY = 10007;
    private static final int WHAT_VIDEO_END = 10008;

    /**
     * Created with no looper argument, so the handler is bound to the thread that builds the
     * activity and all its cases run on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_BUTTON_FREEGLOD_ANIMA:
                    // INVISIBLE keeps the suggest button's space, so the free button can take its
                    // place without moving the layout.
                    suggestButton.setVisibility(View.INVISIBLE);
                    showFreePayAnima(freeButton, true);
                    break;
                case WHAT_BUTTON_FREEGLOD_ANIMA_STOP:
                    suggestButton.setVisibility(View.VISIBLE);
                    freeButton.clearAnimation();
                    freeButton.setVisibility(View.GONE);
                    break;
                case WHAT_VIDEO_READY:
                    if (canShowVideoAd()) {
                        passDialogView.showDouble();
                    }
                    break;
                case WHAT_VIDEO_END:
                    //视频播放完毕，隐藏双倍按钮
                    if (passDialogView != null && passDialogView.isShowing()) {
                        passDialogView.hideDoubleViews();
                    }
                    break;
                case WHAT_PLAY_MONEY_SOUND:
                    soundPlayer.play(R.raw.money);
                    break;
                case WHAT_PLAY_CLICK_SOUND:
                    soundPlayer.play(R.raw.click);
                    break;
                case WHAT_PLAY_RIGHT_SOUND:
                    soundPlayer.play(R.raw.answerright);
                    break;
                case WHAT_LOAD_LEVEL:
                    //下一关后播放动画，逻辑相同
                    loadLevel();
                    break;
                case WHAT_PASS_LEVEL:
                    showPassLevelDialog();
                    break;
                // When a video is ready, the free-gold prompt starts. The pending poll is then
                // removed before reposting, so only one poll is ever queued.
                case WHAT_CHECK_ADLOAD:
                    boolean isAdLoaded = VideoAdManager.getInstance().isVideoReady();
                    LogUtil.debug(TAG + " WHAT_CHECK_ADLOAD isAdLoaded=" + isAdLoaded);
                    if (isAdLoaded) {//广告加载完毕
                        startFreePayPrompt();
                    }
                    handler.removeMessages(WHAT_CHECK_ADLOAD);
                    handler.sendEmptyMessageDelayed(WHAT_CHECK_ADLOAD, AdConfigParser.TS_REFRESH_PERIOD);
                    break;
            }
        }
    };

    private boolean canShowVideoAd() {
        if (passDialogView != null && passDialogView.isShowing() ) {
            return false;
        }
        return false;
    }

    // 免费领取按钮是否可见
    private boolean isFreeButtonVisible() {
        return freeButton.getVisibility() == View.VISIBLE;
    }

    /**
     * Builds the answer pool from every hidden position of the level. containsAnswer matches on
     * text, row and column, so a hidden cell shared by two crossing idioms gives only one pool
     * entry.
     */
    private void startGame() {
        answers.clear();
        for (IdiomSolare idiom : originIdiomSolareLevel.getIdioms()) {
            for (IdiomSolarePosition position : idiom.getPositions()) {
                if (!position.isVisible() && !containsAnswer(position)) {
                    IdiomSolareAnswer answer = new IdiomSolareAnswer();
                    answer.text = position.getText();
                    answer.isVisible = true;
                    answer.idiomRowX = position.getRowX();
                    answer.cloumnY = position.getCloumnY();
                    boolean add = answers.add(answer);
                    LogUtil.debug(LOG_TAG + "" + add + " " + answer);
                } else {
                    LogUtil.debug(LOG_TAG + "" + position.isVisible() + "  " + containsAnswer(position) + " position=" + position);
                }
            }
        }

        LogUtil.debug(LOG_TAG + "" + answers);
        // After shuffling, each entry is renumbered to its index and made visible, which keeps the
        // position-equals-index rule the click handlers need.
        Collections.shuffle(answers);
        for (int i = 0; i < answers.size(); i++) {
            answers.get(i).position = i;
            answers.get(i).isVisible = true;
        }
        //设置待选文字宽度
        int w = ScreenUtil.getScreenWidth(context);
        int totalw = ScreenUtil.isPad(context) ? w * 60 / 100 : w * 92 / 100;
        // More than 40 characters use 10 columns and fewer use 9, with height at 0.95 of width.
        // Example: on a 1080 phone totalw is 993, so 45 characters give 99x94 cells and 30
        // characters give 110x104.
        if (answers.size() > 40) {
            answersGrid.setNumColumns(10);
            wordWidth = totalw / 10;
            wordHeight = (int) (wordWidth * 0.95);
        } else {
            answersGrid.setNumColumns(9);
            wordWidth = totalw / 9;
            wordHeight = (int) (wordWidth * 0.95);
        }
        answerAdapter.setItemSize(wordWidth, wordHeight);
        answerAdapter.setAnswers(answers);

        // Posted to run after the grid has laid out the new items, because updateAnswer reads the
        // first and last visible positions.
        answersGrid.post(() -> updateAnswer());
    }

    /**
     * A last visible position below count - 1 means some characters are off-screen. The dialog
     * appears until the user confirms it once, and the tip appears every time.
     */
    private void updateAnswer() {
        int lastpos = answersGrid.getLastVisiblePosition();
        LogUtil.debug(LOG_TAG + " updatAnswer lastPos  " + lastpos + " " + answerAdapter.getCount());
        if (lastpos < answerAdapter.getCount() - 1) {
            boolean canshow = GamePrefs.get(activity, "key_chaingame_more_answer", Boolean.class, true);
            if (canshow) {
                String info = "答案文字可能未显示完全\n上下滑动答案可查看更多文字";
                DialogActionListener listener = new DialogActionListener() {
                    @Override
                    public void onSubmit(DialogResult result) {
                        GamePrefs.put(activity, "key_chaingame_more_answer", false);
                    }

                    @Override
                    public void onCancel(DialogResult result) {
                    }
                };
                AlertDialogHelper.AlertOptions alertOptions = new AlertDialogHelper.AlertOptions(info, true, true, listener);
                AlertDialogHelper.showAlert(activity, alertOptions);
            }
            ToastUtil.showTip(activity, "答案文字可能未显示完全\n上下滑动答案可查看更多文字");
        }

        int allcount = answerAdapter.getCount();
        int lastFirstPosDiff = answersGrid.getLastVisiblePosition() - answersGrid.getFirstVisiblePosition() + 1;
        // When the grid still cannot show every item and shows 40 or fewer, the native ad is
        // dropped once to free space. Example: 45 items with 36 visible turns the ad off.
        if (lastFirstPosDiff < allcount && lastFirstPosDiff <= 40) {//显示不完
            if (showNativeAd) {
                showNativeAd = false;
                refreshAdLayout(false);
            }
        }
    }

    /**
     * Shown once the player is past the highest level: confirming shares, and cancelling closes
     * the screen.
     */
    private void showAllLevelsPassedDialog() {
        String info = "" + activity.getResources().getString(R.string.app_name) + "》里面有更多关卡和更多玩法，欢迎体验。\n听说炫耀后男的都特别帅女的都特别美哟！";

        String shareText = "" + this.getResources().getString(R.string.app_name) + ">的成语接龙中通过了所有关卡，坐等新关卡更新，我只想问：还有谁？能来挑战我？！";

        DialogActionListener listener = new DialogActionListener() {
            @Override
            public void onSubmit(DialogResult result) {
                ShareHelper.shareWebPage(activity, shareText);
            }

            @Override
            public void onCancel(DialogResult result) {
                finishActivity();
            }
        };
        AlertDialogHelper.AlertOptions alertOptions2 = new AlertDialogHelper.AlertOptions(info, false, false, true, true, listener);
        String neutralString = "" ;
        String positiveString = "";

        alertOptions2.neutralText = neutralString;
        alertOptions2.positiveText = positiveString;
        AlertDialogHelper.showAlert(activity, alertOptions2);
    }

    private void setListeners() {
        // The adapter holds the answers list, so the clicked grid position is also the index into
        // answers.
        answersGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                handler.sendEmptyMessage(WHAT_PLAY_CLICK_SOUND);
                TextView curTextView = gameView.getCurTextView();
                // If the current cell already holds a character, that character goes back to the
                // pool before the new one is placed, so no character is lost.
                if (curTextView != null && !TextUtils.isEmpty(curTextView.getText().toString())) {
                    IdiomSolareAnswer realAnswer = (IdiomSolareAnswer) curTextView.getTag(R.id.id_tag_chainanswer);
                    if (realAnswer != null && !TextUtils.isEmpty(realAnswer.text)) {
                        answers.get(realAnswer.position).isVisible = true;
                        answerAdapter.setAnswers(answers);
                    }
                }
                IdiomSolareAnswer idiomSolareAnswer = (IdiomSolareAnswer) answerAdapter.getItem(position);
                gameView.setAnswer(idiomSolareAnswer);
                answers.get(position).isVisible = false;
                answerAdapter.setAnswers(answers);
            }
        });

        gameView.setChainListener(new IdiomSolareGameView.ChainListener() {
            @Override
            public void onItemClick(View view, int rowPos, int colPos) {
                IdiomSolareAnswer answer = (IdiomSolareAnswer) view.getTag(R.id.id_tag_chainanswer);
                LogUtil.debug(LOG_TAG + " rowPos=" + rowPos + " clompos=" + colPos + " gameBeginCountDown=" + gameBeginCountDown + " answer=" + answer);
                // Taps are refused during the countdown, because the board or the pool may not be
                // ready yet.
                if (gameBeginCountDown > 0) {
                    ToastUtil.showToast(activity, "游戏准备中，请稍后...");
                    return;
                }
                // Tapping a filled cell makes its character visible in the pool again.
                if (answer != null && !TextUtils.isEmpty(answer.text)) {
                    answers.get(answer.position).isVisible = true;
                    answerAdapter.setAnswers(answers);
                }
            }

            @Override
            public void onAnswerCorrect(List<IdiomSolare> idioms) {
                currentIdioms = idioms;
                if (idioms != null && idioms.size() > 0) {
                    String idiomsStr = idioms.get(0).getName();
                    if (idioms.size() > 1) {
                        idiomsStr = idiomsStr + " ; " + idioms.get(1).getName();
                        //第二个成语的释义动画
                        IdiomSolare idiom = idioms.get(1);
                        String answerText = idiom.getName();
                        if (!TextUtils.isEmpty(idiom.getPronounce())) {
                            answerText += "" + idiom.getPronounce();
                        }
                        answerText = answerText + "\n" + idiom.getMean();
                        secondAnswerView.setText(answerText);
                        secondAnswerView.setVisibility(View.VISIBLE);
                        ViewUtil.setFont(secondAnswerView);
                        animateHideView(secondAnswerView);
                    }
                    meanIdiomView.setText(idiomsStr);

                    //第一个动画出来，并消失
                    IdiomSolare idiom = idioms.get(0);
                    String answerText = idiom.getName();
                    if (!TextUtils.isEmpty(idiom.getPronounce())) {
                        answerText += "" + idiom.getPronounce();
                    }
                    answerText = answerText + "\n" + idiom.getMean();
                    firstAnswerView.setText(answerText);
                    firstAnswerView.setVisibility(View.VISIBLE);
                    ViewUtil.setFont(firstAnswerView);
                    animateHideView(firstAnswerView);
                    handler.sendEmptyMessage(WHAT_PLAY_RIGHT_SOUND);
                }
            }

            @Override
            public void onAllCorrect() {
                // The 500 ms delay lets the last answer's animation and sound start before the
                // pass dialog covers the board.
                handler.sendEmptyMessageDelayed(WHAT_PASS_LEVEL, 500);
            }
        });
    }


    private void refreshGoldAndLevel(boolean refreshlevel) {
        goldText.setText(UserManager.getGoldText());
        if (refreshlevel) {
            levelText.setText(selectLevel + "");
        }
    }

    //过关弹框显示逻辑
    private void showPassLevelDialog() {
        int userlevel = UserManager.getUserGameLevel(GameType.IdiomSolare);
        LogUtil.debug(TAG + "" + selectLevel + "  用户的关卡：" + userlevel + "" + UserManager.getGoldText());
        int pre_gold = 0;
        if (selectLevel >= userlevel) {
            int glod = 5;
            ToastUtil.showToast(context, "恭喜您获得过关奖励 " + glod + "", Toast.LENGTH_LONG);
            pre_gold = glod;
            UserManager.onGameOver(GameType.IdiomSolare, glod, selectLevel + 1, 0);
        } else {
            ToastUtil.showToast(context, "恭喜您再次过关", Toast.LENGTH_LONG);
        }
        // Incremented before the dialog opens, so the dialog, the share text and the next
        // loadLevel all use the new level.
        selectLevel = selectLevel + 1;
        refreshGoldAndLevel(false);

        List<String> idiomsList = new ArrayList<>();
        for (int i = 0; i < originIdiomSolareLevel.getIdioms().size(); i++) {
            idiomsList.add(originIdiomSolareLevel.getIdioms().get(i).getName());
        }

        passDialogView.show(activity, idiomsList, pre_gold, selectLevel, new PassIdiomListView.IdiomListListener() {
            @Override
            public void onShare() {
                ShareHelper.shareWebPage2(activity, "轻松过成语接龙" + selectLevel + "", "前世是状元，天生的成语接龙高手", true, null);
            }

            @Override
            public void onBack() {
                finishActivity();
            }

            @Override
            public void onNext() {
                passDialogView.hide();
                // Setting the countdown back to 1 blocks board taps during the one-second wait
                // before the next level loads.
                gameBeginCountDown = 1;
                handler.sendEmptyMessageDelayed(WHAT_LOAD_LEVEL, 1000);
                LogUtil.debug(TAG + "回调过关下一关****" + selectLevel);
            }

            @Override
            public void onDouble() {
                // The second reward is not paid here; onVideoAdClosed pays it while this dialog is
                // still showing.
                VideoAdManager.getInstance().showAdDirect();
            }
        });
        if (canShowVideoAd()) {
            if (VideoAdManager.getInstance().isVideoReady()) {
                handler.sendEmptyMessageDelayed(WHAT_VIDEO_READY, 500);
            } else {
                passDialogView.hideDoubleViews();
            }
        }
    }

    /**
     * A match needs the same text and the same row and column, so equal characters in different
     * cells stay separate entries.
     */
    private boolean containsAnswer(IdiomSolarePosition position) {
        for (IdiomSolareAnswer answer : answers) {
            if (answer.text.equals(position.getText()) && answer.idiomRowX == position.rowX && answer.cloumnY == position.cloumnY) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.btn_suggest:
                requestSuggestion();
                break;
            case R.id.rl_gold:
                Intent intent1 = new Intent(activity, MakeMoneyActivity.class);
                startActivity(intent1);
                break;
            case R.id.btn_answer:
                requestAnswer();
                break;
            case R.id.btn_free: //点击免费领取学币图片
                // The free-gold animation is stopped as soon as the video is asked for, so the
                // button cannot be used twice.
                VideoAdManager.getInstance().showAdDirect();
                handler.sendEmptyMessage(WHAT_BUTTON_FREEGLOD_ANIMA_STOP);
                break;
            case R.id.btn_help:
                shareScreen();
                break;
            case R.id.tv_meanidiom:
                showIdiomMeaning();
                break;
        }
    }

    /**
     * The page background is set only around the share call and cleared right after it.
     */
    private void shareScreen() {
        contentLayout.setBackgroundResource(R.drawable.ogbg_page);
        ShareHelper.shareInviteQrCodeView(activity, contentLayout, true, null);
        contentLayout.setBackgroundResource(0);
    }

    //展示已答对成语的释义
    private void showIdiomMeaning() {
        if (currentIdioms == null || currentIdioms.size() == 0) {
            ToastUtil.showToast(activity, "暂时没有回答正确的成语");
            return;
        }
        String idioms = "";
        for (IdiomSolare idiom : currentIdioms) {
            idioms += " " + idiom.getName();
            if (!TextUtils.isEmpty(idiom.getPronounce())) {
                idioms += "" + idiom.getPronounce();
            }
            idioms += "" + idiom.getMean() + " \n\n";
        }
        AlertDialogHelper.AlertOptions options = new AlertDialogHelper.AlertOptions(idioms, true, true, true, true, null);
        options.selectableDetail = true;
        AlertDialogHelper.showAlert(activity, options);
    }

    /**
     * The price is 50 by default. Once raised, each reveal costs the previous price plus
     * GameConstants.currentLevelCap. Example: with a cap of 10, the 11th reveal costs 60 and the
     * 12th costs 70.
     */
    private void requestAnswer() {
        boolean isUserExempt = DayNightUtil.needConfirm(activity);

        // 付费提示次数达到 MIN_PAID_HINT_COUNT 且关卡超过 PAID_HINT_LEVEL 时加价
        boolean isPaidPrompt = (selectLevel > PAID_HINT_LEVEL && paidHintCount >= MIN_PAID_HINT_COUNT
                && GameConstants.currentLevelCap > 0);
        int payCoin = isPaidPrompt ? (pendingHintCost + GameConstants.currentLevelCap) : 50;

        LogUtil.debug(TAG + " preShowACastCoin=" + pendingHintCost + " selectLevel=" + selectLevel + " ");

        // The confirmation dialog appears when the price is raised or when
        // DayNightUtil.needConfirm asks for it; otherwise the charge happens directly.
        if (isPaidPrompt || isUserExempt) {
            String content = "" + payCoin + "";// 最后显示花费的学币数
            PayTipDialog.getInstance().showTip(activity, content, isPaidPrompt, true,
                    new PayTipDialog.PayTipListener() {
                        @Override
                        public void onSubmit(PayTipDialog.PayTipResult result) {
                            payAndShowAnswer(payCoin);
                        }

                        @Override
                        public void onCancel(PayTipDialog.PayTipResult result) {
                        }
                    });
        } else {
            payAndShowAnswer(payCoin);
        }
    }

    /**
     * Gold is checked first, but it is charged only when revealAnswer actually placed a character.
     * Only then are the count and last price updated, so a failed reveal does not move the price.
     */
    private void payAndShowAnswer(int payCoin) {
        if (UserManager.getGold2() >= payCoin) {
            String word = revealAnswer();
            if (!TextUtils.isEmpty(word)) {
                paidHintCount++;
                pendingHintCost = payCoin; // 记录本次花费
                UserManager.addGold(-payCoin);
                refreshGoldAndLevel(false);
                ToastUtil.showToast(context, "" + word + ">已显示，消费学币：" + payCoin, Toast.LENGTH_SHORT);
            }
        } else {
            String payInfo = "" + payCoin + " 学币，无法完成本次操作！学币是个好东西，你可以多拥有一点。";
            ToastUtil.showToast(context, payInfo, Toast.LENGTH_SHORT);
            showNotEnoughCoinsDialog(payInfo);
        }
    }

    /**
     * An empty message falls back to a generic one, and confirming opens the page for earning
     * gold.
     */
    private void showNotEnoughCoinsDialog(String payInfo) {
        payInfo = TextUtils.isEmpty(payInfo) ? "对不起，您的学币不足，无法完成此操作，请先累积学币" : payInfo;
        String okText = "";
        String cancelText = "";
        DialogActionListener listener = new DialogActionListener() {
            @Override
            public void onSubmit(DialogResult result) {
                Intent intent = new Intent(activity, MakeMoneyActivity.class);
                startActivity(intent);
            }

            @Override
            public void onCancel(DialogResult result) {
            }
        };
        AlertDialogHelper.AlertOptions alertOptions = new AlertDialogHelper.AlertOptions(payInfo, okText, cancelText, true, true, true, listener);
        AlertDialogHelper.showAlert(activity, alertOptions);
    }

    /**
     * A meaning hint costs 20 gold, behind the same confirmation rule as answer reveals.
     */
    private void requestSuggestion() {
        if (!DayNightUtil.needConfirm(activity)) {
            showHintWithCost(20);
        } else {
            PayTipDialog.getInstance().showTip(activity, "提示当前成语意思需要花费 20 学币！", false, true, new PayTipDialog.PayTipListener() {
                @Override
                public void onSubmit(PayTipDialog.PayTipResult result) {
                    showHintWithCost(20);
                }

                @Override
                public void onCancel(PayTipDialog.PayTipResult result) {
                }
            });
        }
    }

    /**
     * Shows the meaning of the one or two idioms tagged on the current cell. If the first meaning
     * is missing, cost drops to 0. If only the second is missing, the deduction is skipped, but
     * the gold check still uses cost.
     */
    private void showHintWithCost(int cost) {
        List<IdiomSolare> idiomList = (List<IdiomSolare>) gameView.getCurTextView().getTag(R.id.id_tag_idiom);
        if (idiomList != null && idiomList.size() > 0) {
            int size = idiomList.size();
            String msg1 = idiomList.get(0).getMean();
            String msg2 = "";
            if (size > 1) msg2 = idiomList.get(1).getMean();
            //是否免费
            boolean isFree = false;
            if (TextUtils.isEmpty(msg1)) {
                isFree = true;
                cost = 0;
                msg1 = "(该成语意思暂未收录，本次提示免费)";
            }
            if (size > 1 && TextUtils.isEmpty(msg2)) {
                isFree = true;
                msg2 = "(该成语意思暂未收录，本次提示免费)";
            }
            String msg = "";
            if (size > 1) msg += "";
            msg += msg1;
            if (size > 1) msg += "" + msg2;
            msg += "" + cost;
            if (UserManager.getGold2() >= cost) {
                AlertDialogHelper.AlertOptions options = new AlertDialogHelper.AlertOptions(msg, null, "", true, true, true, null);
                AlertDialogHelper.showAlert(this, options);
                if (!isFree) {
                    UserManager.addGold(-cost);
                }
                refreshGoldAndLevel(false);
            } else {
                String payInfo = "对不起，提示需要 " + cost + " 学币，您的学币不足";
                ToastUtil.showToast(context, payInfo, Toast.LENGTH_SHORT);
                showNotEnoughCoinsDialog(payInfo);
            }
        }
    }

    /**
     * Finds the pool entry for the current cell. Each entry's row is mapped through
     * gameView.flipRow before being compared with the cell's row tag, and the column is compared
     * directly. It returns the cell's correct text, or null when no entry matches so that nothing
     * is charged.
     */
    private String revealAnswer() {
        TextView textView = gameView.getCurTextView();
        String curword = textView.getText().toString();
        IdiomSolareAnswer realAnswer = (IdiomSolareAnswer) textView.getTag(R.id.id_tag_chainanswer);

        // The tags must be stored as Integers; a missing tag throws when it is unboxed.
        int rowx = (int) textView.getTag(R.id.id_tag_rowx);
        int cloum = (int) textView.getTag(R.id.id_tag_cloumy);

        String answer = (String) textView.getTag(R.id.id_tag_righttext);

        LogUtil.debug(LOG_TAG + "showAnswerByPay X" + rowx + "" + cloum + "  " + answer);
        boolean found = false;
        for (int i = 0; i < answers.size(); i++) {
            IdiomSolareAnswer ans = answers.get(i);
            int posR = gameView.flipRow(ans.idiomRowX);
            LogUtil.debug(LOG_TAG + "showAnswerByPay " + ans.toString() + "  " + posR);
            if (rowx == posR && cloum == ans.cloumnY) {
                gameView.setAnswer(ans);
                answers.get(i).isVisible = false;
                answerAdapter.setAnswers(answers);

                LogUtil.debug(LOG_TAG + "showAnswerByPay 已设置提示：" + answer);
                found = true;
                break;
            }
        }
        // 没有找到对应位置的待选答案
        if (!found) {
            answer = null;
        }

        // After a successful reveal, a character the cell held before goes back to the pool.
        if (!TextUtils.isEmpty(answer) && textView != null && !TextUtils.isEmpty(curword)) {
            if (realAnswer != null && !TextUtils.isEmpty(realAnswer.text)) {
                answers.get(realAnswer.position).isVisible = true;
                answerAdapter.setAnswers(answers);
            }
        }
        return answer;
    }

    /**
     * Back closes the screen on key down and consumes the event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 按返回键关闭页面
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the poll message stops it from reposting itself after the activity is gone.
        handler.removeMessages(WHAT_CHECK_ADLOAD);
    }

    private void finishActivity() {
        activity.finish();
    }

    /**
     * Plays the move-up animation and sets the view to GONE when it ends, so floating answer text
     * does not stay over the board.
     */
    private void animateHideView(View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_chain_answermoveup);
        animation.setAnimationListener(new Animation.AnimationListener() {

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
        view.startAnimation(animation);
    }

    /**
     * Shows the free-gold button and tries to show the double-reward button as well.
     */
    private void startFreePayPrompt() {
        handler.sendEmptyMessage(WHAT_BUTTON_FREEGLOD_ANIMA);
        handler.sendEmptyMessage(WHAT_VIDEO_READY);
    }

    /**
     * With the pass dialog showing, the video was the double reward: 5 more gold, a saved reward
     * record and hidden double buttons. Otherwise it was the in-game video, and its reward is
     * seeing the current cell's idioms.
     */
    private void onVideoAdClosed() {
        boolean realcall = passDialogView.isShowing();
        if(realcall){//过关弹窗中的双倍奖励广告
            UserManager.addGold(5);
            refreshGoldAndLevel(false);
            RewardDoubleDao.getInstance(activity).saveReward(GameType.IdiomSolare, 0, selectLevel);
            handler.sendEmptyMessage(WHAT_VIDEO_END);
            handler.sendEmptyMessage(WHAT_BUTTON_FREEGLOD_ANIMA_STOP);
            String info = "恭喜获得第二份学币：" + 5 + "";
            SpecialTipDialog.show(activity, "", info, new SpecialTipDialog.TipConfirmListener() {
                @Override
                public void onConfirm() {
                }
            });
        }else{//游戏中的广告
            activity.getWindow().getDecorView().setBackgroundResource(R.drawable.ogbg_page);
            handler.sendEmptyMessage(WHAT_BUTTON_FREEGLOD_ANIMA_STOP);
            showCurrentAnswer();
        }
    }

    /**
     * Joins the names of the idioms tagged on the current cell into one message; a cell with no
     * tagged idioms shows nothing.
     */
    private void showCurrentAnswer() {
        TextView curTextView = gameView.getCurTextView();
        List<IdiomSolare> tagIdiomList = (List<IdiomSolare>) curTextView.getTag(R.id.id_tag_idiom);
        if (tagIdiomList == null || tagIdiomList.size() <= 0) {
            return;
        }
        LogUtil.debug(LOG_TAG, LOG_TAG + " setAnswer tagIdiomList=" + tagIdiomList.size());
        String answer = "";
        for (int i = 0; i < tagIdiomList.size(); i++) {
            if (i != 0) {
                answer = answer + "";
            }
            answer = answer + tagIdiomList.get(i).getName();
        }
        SpecialTipDialog.show(activity, "", answer, new SpecialTipDialog.TipConfirmListener() {
            @Override
            public void onConfirm() {
            }
        });
    }
}
