/*
 * Runs a quiz session for one level of the encyclopedia quiz. onCreate reads the selected level,
 * loads its questions from the bundled encrypted database for low levels or from the server for
 * higher ones, and picks the starting question from the user's saved progress. Each question is
 * mapped to a ChoiceQuestion and shown in the ChoiceQAView. The answer callback reaches
 * showAnswerResult through uiHandler after a 500 ms delay; there gold is added or deducted,
 * progress is saved through UserManager, and the pass dialog opens. The dialog's next action steps
 * through the list, while a second handler polls the video ad state whenever the activity is
 * started.
 */
package com.elnedex.superclass.games.ogbaikeQA.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.callback.RequestCallback;
import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.player.SoundPlayer;
import com.brinotia.base.util.CollectionUtils;
import com.brinotia.base.util.LogUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.ad.AdManager;
import com.elnedex.superclass.ad.VideoAdManager;
import com.elnedex.superclass.config.AdConfigParser;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.games.list.GameLevelUtil;
import com.elnedex.superclass.games.ogbaikeQA.db.QaBaiKeDatabase;
import com.elnedex.superclass.games.ogbaikeQA.model.QaBaiKe;
import com.elnedex.superclass.games.ogchoiceGame.model.ChoiceQuestion;
import com.elnedex.superclass.games.ogchoiceGame.view.ChoiceQAView;
import com.elnedex.superclass.games.view.PassTextContentView;
import com.elnedex.superclass.games.view.helper.GameType;
import com.elnedex.superclass.model.response.BQuestionList;
import com.elnedex.superclass.server.myrequst.ServerUtil;
import com.elnedex.superclass.util.ShareHelper;
import com.elnedex.superclass.view.dialog.AlertDialogHelper;

import java.util.List;

/**
 * class describe：百科答题
 */
public class BaiKeGameActivity extends AppBaseActivity {

    public static final String KEY_GAME_TYPE = "key_gametype";
    /**
     * What code of the delayed answer message; uiHandler routes it to showAnswerResult.
     */
    private static final int MSG_ANSWER_RESULT = 103;
    @BindView(viewId = R.id.tv_title)
    TextView titleView;
    @BindView(viewId = R.id.tv_level)
    TextView levelView;
    @BindView(viewId = R.id.tv_gold)
    TextView goldView;
    @BindView(viewId = R.id.qa_view)
    ChoiceQAView qaView;
    @BindView(viewId = R.id.pass_dialog_view)
    PassTextContentView passDialogView;
    /**
     * Level chosen by the caller, read from the key_select_level extra with a default of 1; it
     * decides which block of questions is loaded.
     */
    protected int selectLevel;
    /**
     * Zero-based index of the question on screen within questions; the title adds one, so level 3
     * at index 0 reads as 3-1.
     */
    protected int curSmallLevel;
    @BindView(viewId = R.id.rl_ad)
    RelativeLayout adContainer;
    @BindView(viewId = R.id.layout_ad)
    RelativeLayout layoutAd;
    /**
     * Gold change of the latest answer: 3, -2, or 0 for a replayed question; the rewarded video
     * later pays its absolute value.
     */
    int gold = 0;
    private SoundPlayer soundPlayer;
    private QaBaiKe currentQuestion;
    /**
     * Questions of the current level from the database or the server; null until loading succeeds.
     */
    private List<QaBaiKe> questions;
    private GameType gameType = GameType.QABaiKe;
    /**
     * Answer callbacks from the question view; only onAnswered drives the game, the rest log or do
     * nothing.
     */
    ChoiceQAView.AnswerListener answerListener = new ChoiceQAView.AnswerListener() {
        @Override
        public void onAnswered(ChoiceQuestion question, boolean isRight) {
            LogUtil.debug(TAG + " qaCallBack answerOneQues isRight=" + isRight);
            // Shows the result 500 ms later through uiHandler, carrying the correctness in arg1 as
            // 1 or 0 beside the question in obj.
            Message msg = uiHandler.obtainMessage(MSG_ANSWER_RESULT);
            msg.obj = question;
            msg.arg1 = isRight ? 1 : 0;
            uiHandler.sendMessageDelayed(msg, 500);
        }

        @Override
        public void onFinished(int rightNum, List<ChoiceQuestion> questions) {
            LogUtil.debug(TAG + " qaCallBack answerAllQues rightNum=" + rightNum);
        }

        @Override
        public void onTipClick() {

        }

        @Override
        public void onHelpClick() {

        }

        @Override
        public void onFreeClick() {

        }
    };
    /**
     * 延迟显示答题结果
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ANSWER_RESULT:
                    showAnswerResult((ChoiceQuestion) msg.obj, msg.arg1 == 1);
                    break;
                default:
                    break;
            }
        }
    };
    PassTextContentView.TextContentListener passDialogListener = new PassTextContentView.TextContentListener() {

        @Override
        public void onShare() {
            String content = "我通过了百科答题第" + selectLevel + "关，一起来'" + getStringResource(R.string.app_name) + "'答题吧";
            ShareHelper.shareWebPage(activity, content);
        }

        @Override
        public void onBack() {
            finish();
        }

        @Override
        public void onNext() {
            LogUtil.debug(TAG + " onNext curSmallLevel=" + curSmallLevel + " size=" + questions.size());
            // Moves on while another question remains and closes the activity after the last; with
            // 10 questions, pressing next on index 9 ends the level.
            if (curSmallLevel < questions.size() - 1) {
                curSmallLevel++;
                showCurrentQuestion();
            } else {
                finish();
            }
        }

        @Override
        public void onDouble() {
            // Plays the rewarded video; the bonus is paid in onRewardVideoClosed once
            // videoAdListener reports that the ad closed.
            VideoAdManager.getInstance().showAdDirect();
        }

    };
    /**
     * Drives the ad polling loop and the messages that show or hide the double-reward button.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10009:
                    // 定时检查视频广告是否加载完成
                    boolean isAdLoaded = VideoAdManager.getInstance().isVideoReady();
                    LogUtil.debug(TAG + " WHAT_CHECK_ADLOAD isAdLoaded=" + isAdLoaded);
                    if (isAdLoaded) {
                        onAdReady();
                    }
                    // Removing pending copies before reposting keeps one polling chain, even when
                    // onStart posts an extra immediate check.
                    timerHandler.removeMessages(10009);
                    timerHandler.sendEmptyMessageDelayed(10009, AdConfigParser.TS_REFRESH_PERIOD);
                    break;
                case 10007:
                    // 视频广告加载成功后，显示按钮
                    if (shouldShowRewardVideo()) {
                        passDialogView.showDouble();
                    }
                    break;
                case 10008:
                    // 隐藏倍领按钮
                    if (passDialogView != null && passDialogView.isShowing()) {
                        passDialogView.hideDoubleViews();
                    }
                default:
                    break;
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.act_choice_game;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        enableStrictMode();
        initViews();
    }

    private void initData() {
        selectLevel = getIntent().getIntExtra("key_select_level", 1);
        // Preloads the three sound effects that showAnswerResult plays.
        soundPlayer = new SoundPlayer(this, R.raw.money, R.raw.answerright, R.raw.select_wrong);
    }

    private void enableStrictMode() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
    }


    /**
     * Runs after initData because loadLevel depends on selectLevel.
     */
    private void initViews() {
        titleView.setText(GameType.getTitle(gameType));
        refreshGold();
        loadLevel();
    }


    private void showLevelTitle() {
        levelView.setText("第" + selectLevel + "-" + (curSmallLevel + 1) + "关");
    }


    /**
     * 刷新当前金币到顶部位置
     */
    private void refreshGold() {
        goldView.setText(UserManager.getGoldText());
    }

    private void loadLevel() {
        // A level past the highest shown one only gets a toast and loads nothing.
        if (selectLevel > GameLevelUtil.getMaxShowLevel(activity, gameType)) {
            showLongToast("您已经达到了最大关卡，请等待新关卡更新");
            return;
        }
        // Low levels come from the bundled database and the rest from the server; with integer
        // division and a category of 10, levels 1 to 50 are local and 51 onward are fetched.
        if (selectLevel <= 500 / gameType.getCategory()) {
            questions = QaBaiKeDatabase.getInstance(context).loadLevel(selectLevel);
            if (CollectionUtils.isEmpty(questions)) {
                showLongToast("未获取到题目列表，请重试");
                finish();
            } else {
                resolveStartSubLevel();
            }
        } else {
            loadServerQuestions();
        }
    }

    private void loadServerQuestions() {
        int subLevelSize = gameType.getCategory();
        // The server window is always 10 ids starting just after (selectLevel-1)*category. For
        // example, with category 10, level 60 asks for 591..600.
        int startId = (selectLevel - 1) * subLevelSize + 1;
        int endId = startId + 10 - 1;
        int totalDataSize = GameLevelUtil.getMaxLevelForType(gameType);
        LogUtil.debug(TAG + " getServerQuestion selectLevel=" + this.selectLevel + " startId=" + startId + " subLevelSize="
                + subLevelSize + " totalDataSize=" + totalDataSize);
        // Near the end of the data the window slides back to the last 10 ids; with 1000 items,
        // level 101 at category 10 turns 1001..1010 into 991..1000.
        if (endId > totalDataSize) {
            startId = totalDataSize - 10 + 1;
            endId = totalDataSize;
        }
        LogUtil.debug(TAG + " getServerQuestion selectLevel=" + this.selectLevel + " startId=" + startId + " endId=" + endId);
        // Both callbacks dismiss this loading dialog before handling the result.
        showLoadingDialog();
        ServerUtil.reqBaiKeList(startId, endId, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                handleLoaded((BQuestionList) result);
            }

            public void handleLoaded(BQuestionList<QaBaiKe> qaBaiKeBQuestionList) {
                disMissLoadingDialog();
                onQuestionsLoaded(qaBaiKeBQuestionList);
            }

            @Override
            public void onFailed(String code, String msg) {
                disMissLoadingDialog();
                showLongToast("题目获取失败，请检查网络后重试，错误码：" + code);
                finish();
            }
        });
    }

    private void onQuestionsLoaded(BQuestionList<QaBaiKe> qaBaiKeBQuestionList) {
        // A null response or an empty list ends the activity, so the later steps always work on a
        // non-empty questions list.
        if (qaBaiKeBQuestionList == null || CollectionUtils.isEmpty(qaBaiKeBQuestionList.getQuestionInfoList())) {
            showLongToast("未获取到题目列表，请重试");
            finish();
            return;
        }
        questions = qaBaiKeBQuestionList.getQuestionInfoList();
        resolveStartSubLevel();
    }

    private void resolveStartSubLevel() {
        int userBigLevel = UserManager.getUserGameLevel(gameType);
        int userSmallLevel = UserManager.getUserGameSubLevel(gameType);
        // Playing at or past the saved level resumes at the saved sub-level; replaying an earlier
        // level starts from its first question.
        if (selectLevel >= userBigLevel) {
            curSmallLevel = userSmallLevel;
        } else {
            curSmallLevel = 0;
        }
        showCurrentQuestion();
    }

    private void showCurrentQuestion() {
        showLevelTitle();
        currentQuestion = getCurrentQuestion();
        // A saved sub-level past the end of the list also ends here, because getCurrentQuestion
        // then returns null.
        if (currentQuestion == null) {
            showLongToast("未获取到该等级题目");
            finish();
            return;
        }
        ChoiceQuestion choiceQuestion = new ChoiceQuestion();
        choiceQuestion.setId(currentQuestion.getId());
        choiceQuestion.setQuestion(currentQuestion.getQuestionName());
        choiceQuestion.setAnswerA(currentQuestion.getAnswerA());
        choiceQuestion.setAnswerB(currentQuestion.getAnswerB());
        choiceQuestion.setAnswerC(currentQuestion.getAnswerC());
        choiceQuestion.setAnswerD(currentQuestion.getAnswerD());
        int rightType = currentQuestion.getRight();
        // Maps the stored answer number to a letter: 1 to A, 2 to B, 3 to C, and any other value
        // to D.
        choiceQuestion.setRightAnswer(rightType == 1 ? "A" : (rightType == 2 ? "B" : (rightType == 3 ? "C" : "D")));

        qaView.setQuestion(activity, choiceQuestion, answerListener);
    }

    @OnClick(ids = {})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void backOnClick(View v) {
        closeGame();
    }

    /**
     * 点击返回键和退出按钮时的最后操作
     */
    @Override
    public void onBackPressed() {
        closeGame();
    }


    /**
     * 关闭界面
     */
    public void closeGame() {
        finish();
    }


    /**
     * UI handler中调用选择结果
     *
     * @param isRight:是否选择正确
     */
    private void showAnswerResult(ChoiceQuestion question, boolean isRight) {
        // Clears the flag set by the previous rewarded video, so the new pass dialog starts with
        // no reward claimed.
        rewardPending = false;
        soundPlayer.play(isRight ? R.raw.answerright : R.raw.select_wrong);
        int userSmallLevel = UserManager.getUserGameSubLevel(gameType);
        int userBigLevel = UserManager.getUserGameLevel(gameType);
        QaBaiKe qa = getCurrentQuestion();
        String passContent = "    问题：" + qa.getQuestionName() + "\n\n    答案：" + qa.getRightAnswer();
        gold = 0;
        LogUtil.debug(TAG + " showPassDialog selectLevel=" + selectLevel + " userCurBigLevel=" + userBigLevel + "  curSmallLevel=" + curSmallLevel
                + " userSmallLevel=" + userSmallLevel);
        // Gold and progress change only for a question at or past the saved position; a replay
        // keeps gold at 0 and leaves progress as it is.
        if (selectLevel >= userBigLevel && curSmallLevel >= userSmallLevel) {
            gold = isRight ? 3 : -2;
            // After the last question progress moves to the next level at sub-level 0; otherwise
            // it keeps the stored level and saves the next sub-level, so answering index 4 of 10
            // saves sub-level 5.
            if (curSmallLevel >= questions.size() - 1) {
                //最后一关了，则GameLevel加1
                UserManager.onGameOver(gameType, gold, selectLevel + 1, 0);
            } else {
                UserManager.onGameOver(gameType, gold, userBigLevel, curSmallLevel + 1);
            }
            refreshGold();
            //播放金币音效
            soundPlayer.play(R.raw.money);
        }
        LogUtil.debug(TAG + " showPassDialog addGold=" + gold);
        passDialogView.show(activity, passContent, gold, true, passDialogListener);
        if (shouldShowRewardVideo()) {
            if (VideoAdManager.getInstance().isVideoReady()) {
                timerHandler.sendEmptyMessageDelayed(10007, 500);
            } else {
                passDialogView.hideDoubleViews();
            }
        }
    }

    private QaBaiKe getCurrentQuestion() {
        // Returns null when no questions are loaded or the index is past the end.
        if (questions != null && questions.size() > curSmallLevel) {
            return questions.get(curSmallLevel);
        }
        return null;
    }


    /**
     * True when the selected level is at or beyond the user's saved level.
     */
    protected boolean isLevelUnlocked() {
        int userBigLevel = UserManager.getUserGameLevel(gameType);
        return selectLevel >= userBigLevel;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The native ad is shown here and cleared in onPause; the video ad is resumed and stopped
        // in the same pair.
        AdManager.getInstance().showNativeExpressView(activity, adContainer);
        refreshGold();
        VideoAdManager.getInstance().resumeAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.getInstance().cleanNativeExpressView(activity);
        VideoAdManager.getInstance().stopAd();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.debug(TAG + " onStart***********");
        // Registers for video ad events and starts the polling loop at once; only onDestroy
        // removes the loop's pending message.
        VideoAdManager.getInstance().registerListener(this, videoAdListener);
        timerHandler.sendEmptyMessage(10009);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timerHandler.removeMessages(10009);
    }

    private void onAdReady() {
        timerHandler.sendEmptyMessage(10005);
        timerHandler.sendEmptyMessage(10007);
    }

    /**
     * Forwards video ad events: readiness posts the show-button message, and closing pays the
     * reward.
     */
    private VideoAdManager.VideoAdListener videoAdListener = new VideoAdManager.VideoAdListener() {
        @Override
        public void onAdShowReady() {
            LogUtil.debug(TAG, "onAdShowReady");
            timerHandler.sendEmptyMessage(10007);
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
            onRewardVideoClosed();
        }
    };


    /**
     * Set once a rewarded video has paid out for the open pass dialog, and cleared when the next
     * result is shown.
     */
    private boolean rewardPending;

    /**
     * 视频广告关闭的时候
     */
    protected void onRewardVideoClosed() {
        String message = "";
        if (passDialogView.isShowing()) {
            // Pays the size of the last gold change, so a wrong answer's -2 still yields 2 and a
            // replay's 0 yields nothing.
            int reward = Math.abs(gold);
            UserManager.addGold(reward);
            refreshGold();
            // 提前隐藏视频按钮
            timerHandler.sendEmptyMessage(10008);
            timerHandler.sendEmptyMessage(10006);
            message = "恭喜获得看视频奖励学币：" + reward + " 学币";
            rewardPending = true;
        }
        AlertDialogHelper.showMessage(activity, message);
    }

    private boolean shouldShowRewardVideo() {
        if (passDialogView != null && passDialogView.isShowing()) {
            // 过关，已领取奖励，看到视频的时候
            if (rewardPending) {
                return false;
            }
            return false;
        }
        return false;
    }
}
