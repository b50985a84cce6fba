/*
 * Plays one multiple-choice question per level for a game type named in the intent, reading low
 * levels from local question stores and higher levels from a page of questions fetched from the
 * server. onCreate reads the intent extras, then loadLevel either shows a local question or
 * requests a page of server ids derived from the level and the type's category. The page is kept
 * in questionList, so later levels whose ids it holds skip the request. When ChoiceQAView reports
 * completion, a delayed handler message runs settleRound, which changes gold, saves progress and
 * opens the pass dialog, whose buttons share, quit, move to the next level or play a video ad. A
 * second handler polls video ad readiness from onStart until onDestroy.
 */
package com.elnedex.superclass.games.ogchoiceGame.activity;

import android.annotation.SuppressLint;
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
import com.elnedex.superclass.games.ogchoiceGame.database.QuestionDatabase;
import com.elnedex.superclass.games.ogchoiceGame.database.QuestionRepository;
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
 * 选择题游戏界面
 */
@SuppressLint("NewApi")
public class ChoiceGameActivity extends AppBaseActivity {

    /**
     * Intent extra holding the game type's display name, resolved by GameType.fromDisplayName in
     * initData.
     */
    public static final String KEY_GAME_TYPE = "key_gametype";

    @BindView(viewId = R.id.tv_title)
    TextView titleText;
    @BindView(viewId = R.id.tv_level)
    TextView levelText;
    @BindView(viewId = R.id.tv_gold)
    TextView goldText;
    @BindView(viewId = R.id.qa_view)
    ChoiceQAView qaView;

    @BindView(viewId = R.id.pass_dialog_view)
    PassTextContentView passDialogView;

    @BindView(viewId = R.id.rl_ad)
    protected RelativeLayout adContainer;


    /**
     * 游戏类型
     */
    private GameType gameType;
    /**
     * 玩游戏可选择的关数
     */
    protected int selectLevel;
    /**
     * 音效播放器
     */
    private SoundPlayer soundPlayer;

    /**
     * 当前题目
     */
    private ChoiceQuestion currentQuestion;
    /**
     * 从服务端获取的题目列表
     */
    private List<ChoiceQuestion> questionList;
    /**
     * Sent by answerListener.onFinished and handled by handler, which then runs settleRound.
     */
    private static final int MSG_NEXT_QUESTION = 103;


    @Override
    protected int getContentView() {
        return R.layout.act_choice_game;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();

        // Sets a permit-all StrictMode policy on the main thread, so disk or network work there is
        // not reported or penalised. It runs before initUi, which may read a local question store
        // synchronously on this thread.
        allowAllThreadPolicy();

        initUi();
    }


    private void initData() {
        gameType = GameType.fromDisplayName(getIntent().getStringExtra(KEY_GAME_TYPE));

        // Level defaults to 1 when the caller passes no "key_select_level" extra.
        selectLevel = getIntent().getIntExtra("key_select_level", 1);

        // Three raw sounds are loaded, but this class only ever plays R.raw.money, in settleRound.
        soundPlayer = new SoundPlayer(this, R.raw.money, R.raw.answerright, R.raw.select_wrong);
    }


    private void allowAllThreadPolicy() {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }


    /**
     * 初始化界面
     */
    private void initUi() {
        titleText.setText(GameType.getTitle(gameType));
        updateGoldText();

        loadLevel();
    }


    /**
     * 更新关卡数
     */
    private void updateLevelText() {
        String sb = "第" + selectLevel + "关";
        levelText.setText(sb);
    }


    /**
     * 更新金币数
     */
    private void updateGoldText() {
        goldText.setText(UserManager.getGoldText());
    }


    /**
     * 加载当前选择的关卡
     */
    private void loadLevel() {
        // The label is updated before the range check, so it shows the requested level even when
        // that level is refused.
        updateLevelText();

        // A level beyond the shown maximum is refused with a toast only; the view keeps whatever
        // question it already had.
        if (selectLevel > GameLevelUtil.getMaxShowLevel(activity, gameType)) {
            showLongToast("您已经达到了最大关卡，请等待新关卡更新");
            return;
        }

        // Integer division sets the split between local and server levels: with category 2, levels
        // 1 to 250 come from local stores and 251 upward from the server. Only GuessTwister and
        // QANaoLi read a local store here.
        if (selectLevel <= 500 / gameType.getCategory()) {
            // 本地题目
            if (gameType == GameType.GuessTwister) {
                currentQuestion = QuestionDatabase.getInstance(context).loadQuestion(selectLevel);
            } else if (gameType == GameType.QANaoLi) {
                currentQuestion = QuestionRepository.getInstance(context).loadQuestion(selectLevel);
            }
            showQuestion();
        } else {
            // 从服务端获取题目
            requestQuestions();
        }
    }


    private void showQuestion() {
        // Passing answerListener is how the view reports each answer and the end of the question
        // back to this activity.
        qaView.setQuestion(activity, currentQuestion, answerListener);
    }


    @Override
    protected void onResume() {
        super.onResume();
        VideoAdManager.getInstance().resumeAd();


        // The native ad is attached on every resume and removed again in onPause, so it only
        // occupies adContainer while the activity is in the foreground.
        AdManager.getInstance().showNativeExpressView(activity, adContainer);

        // Gold is re-read each time the activity returns to the foreground.
        updateGoldText();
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
        VideoAdManager.getInstance().registerListener(this, videoAdListener);
        // Starts the readiness polling loop; the WHAT_CHECK_ADLOAD case reschedules itself, so
        // this one message keeps the loop running until onDestroy removes it.
        adHandler.sendEmptyMessage(WHAT_CHECK_ADLOAD);

    }


    @Override
    protected void onStop() {
        super.onStop();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Without this removal, the self-rescheduling check would keep reaching the handler after
        // the activity is destroyed.
        adHandler.removeMessages(WHAT_CHECK_ADLOAD);
    }


    /**
     * 按id在已获取的题目列表中查找题目
     */
    private ChoiceQuestion findQuestionById(int id) {
        // questionList stays null until the first server page arrives, so any earlier lookup
        // returns null and the caller sends a request.
        if (this.questionList == null) {
            return null;
        }
        for (ChoiceQuestion question : this.questionList) {
            // Ids are compared as text, so the numeric id is first turned into its decimal string.
            if (question.getId().equals("" + id)) {
                return question;
            }
        }
        return null;
    }


    /**
     * 从服务端获取题目列表
     */
    private void requestQuestions() {
        // A level's server id is level × category. If the cached page already holds that id, the
        // question is shown without a network request.
        ChoiceQuestion question = findQuestionById(selectLevel * gameType.getCategory());
        if (question != null) {
            currentQuestion = question;

            showQuestion();
            return;
        }

        // Builds a window of ten ids starting at the level's own id: selectLevel 300 with category
        // 2 gives start 600 and end 609.
        int subLevelSize = gameType.getCategory();
        int start = selectLevel * subLevelSize;
        int pagesize = 10;
        int end = start + pagesize - 1;

        int totalDataSize = GameLevelUtil.getMaxLevelForType(gameType);

        LogUtil.debug(TAG + " getServerQuestion selectLevel=" + selectLevel + " startId=" + start + " subLevelSize="
                + subLevelSize + " totalDataSize=" + totalDataSize);

        // If the window would pass totalDataSize, it is moved back to the last ten ids. With a
        // total of 605, the window 600..609 becomes 596..605.
        if (end > totalDataSize) {
            start = totalDataSize - pagesize + 1;
            end = totalDataSize;
        }
        LogUtil.debug(TAG + " getServerQuestion selectLevel=" + selectLevel + " startId=" + start + " endId=" + end);

        showLoadingDialog();

        // GuessTwister uses one list request; every other type uses the other.
        if (gameType == GameType.GuessTwister) {
            ServerUtil.reqNjjzwList(start, end, requestCallback);
        } else {
            ServerUtil.reqNlxlList(start, end, requestCallback);
        }
    }


    /**
     * 从服务端获取题目列表成功
     */
    private void onQuestionsLoaded(BQuestionList<ChoiceQuestion> list) {
        // A null or empty response closes the activity after a toast, because there is no question
        // to show.
        if (list == null || CollectionUtils.isEmpty(list.getQuestionInfoList())) {
            showLongToast("未获取到题目列表，请重试");
            finish();
            return;
        }

        // The new page replaces the cached one, so only the most recently fetched ten ids are
        // kept.
        questionList = list.getQuestionInfoList();
        ChoiceQuestion question = findQuestionById(selectLevel * gameType.getCategory());
        if (question != null) {
            currentQuestion = question;

            showQuestion();

        } else {
            showLongToast("未获取到该等级题目");
            finish();
        }
    }


    @OnClick(ids = {})
    public void onViewClicked(View view) {
        view.getId();
    }


    /**
     * 从服务端获取题目列表回调
     */
    RequestCallback requestCallback = new RequestCallback() {

        @Override
        public void onSuccess(Object result) {
            // The result is cast to BQuestionList without a check; a result of another class would
            // throw ClassCastException here.
            onListLoaded((BQuestionList<ChoiceQuestion>) result);
        }

        @Override
        public void onFailed(String responseCode, String errorMsg) {
            // On failure the loading dialog is dismissed and the activity closes, with the
            // response code shown in the toast.
            disMissLoadingDialog();
            showLongToast("题目获取失败，请检查网络后重试，错误码：" + responseCode);
            finish();
        }

        public void onListLoaded(BQuestionList<ChoiceQuestion> result) {
            // The dialog is dismissed first because onQuestionsLoaded may call finish.
            disMissLoadingDialog();
            onQuestionsLoaded(result);
        }

    };


    @Override
    public void backOnClick(View view) {
        // The title-bar back button and the system back key both finish the activity through exit,
        // with no confirmation.
        exit();
    }


    @Override
    public void onBackPressed() {
        exit();
    }


    public void exit() {
        finish();
    }


    /**
     * 选择题界面回调
     */
    ChoiceQAView.AnswerListener answerListener = new ChoiceQAView.AnswerListener() {
        @Override
        public void onAnswered(ChoiceQuestion question, boolean isRight) {
            LogUtil.debug(TAG + " qaCallBack answerOneQues isRight=" + isRight);
        }

        @Override
        public void onFinished(int rightNum, List<ChoiceQuestion> quesList) {
            LogUtil.debug(TAG + " qaCallBack answerAllQues rightNum=" + rightNum);

            handler.sendEmptyMessageDelayed(MSG_NEXT_QUESTION, 400);
        }

        @Override
        public void onHelpClick() {
        }

        @Override
        public void onTipClick() {
        }

        @Override
        public void onFreeClick() {
        }
    };


    /**
     * A Handler built without a Looper binds to the thread that creates it, which here is the main
     * thread while the activity is constructed.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_NEXT_QUESTION) {
                settleRound();
            }
        }

    };

    /**
     * 当前奖励金币
     */
    int goldReward = 0;
    /**
     * 是否已领取看视频奖励
     */
    private boolean adRewardPending;


    /**
     * 闯关完成
     */
    private void settleRound() {
        // Cleared at the start of every round; onAdClosed sets it once a video reward has been
        // granted.
        adRewardPending = false;
        String explain = currentQuestion.getExplain();
        // The view must have set myAnswer before calling onFinished; if it is null, equals throws
        // a NullPointerException.
        boolean isRight = currentQuestion.myAnswer.equals(currentQuestion.getRightAnswer());

        int userLevel = UserManager.getUserGameLevel(gameType);
        // Gold and progress change only when playing at or beyond the saved level. With userLevel
        // 8 and selectLevel 5, pass is false, so goldReward stays 0 and nothing is saved.
        boolean pass = (userLevel <= selectLevel);

        goldReward = 0;
        if (pass) {
            if (gameType == GameType.GuessTwister) {
                // Both branches give +3 for a right answer and -2 for a wrong one.
                goldReward = isRight ? 3 : -2;
            } else {
                goldReward = isRight ? 3 : -2;
            }

            // Records the gold change and stores selectLevel + 1 as the next level to reach.
            UserManager.onGameOver(gameType, goldReward, selectLevel + 1, 0);

            updateGoldText();

            // 加钱播放音效
            soundPlayer.play(R.raw.money);
        }
        LogUtil.debug(TAG + " pass gameType=" + gameType + " isRight=" + isRight + " userLevel=" + userLevel
                + " selectLevel=" + selectLevel + " addGold=" + goldReward);

        // The dialog shows the explanation and goldReward, which is 0 when replaying an earlier
        // level.
        passDialogView.show(activity, explain, goldReward, true, passListener);

        if (isAdShowable()) {
            if (VideoAdManager.getInstance().isVideoReady()) {
                // 显示双倍奖励按钮
                adHandler.sendEmptyMessageDelayed(WHAT_VIDEO_READY, 500);
            } else {
                // 隐藏双倍奖励按钮
                passDialogView.hideDoubleViews();
            }
        }
    }


    /**
     * 点击通关对话框上按钮回调
     */
    PassTextContentView.TextContentListener passListener = new PassTextContentView.TextContentListener() {

        @Override
        public void onShare() {
            String msg = "我通过了" + GameType.getTitle(gameType) + "第" + selectLevel + "关，一起来'"
                    + getStringResource(R.string.app_name) + "'答题吧";
            ShareHelper.shareWebPage(ChoiceGameActivity.this.activity, msg);
        }

        @Override
        public void onBack() {
            finish();
        }

        @Override
        public void onNext() {
            // Advances only while below the shown maximum; otherwise the player stays on this
            // level after a toast. loadLevel checks the same limit again.
            if (selectLevel < GameLevelUtil.getMaxShowLevel(activity, gameType)) {
                selectLevel++;
                loadLevel();
            } else {
                showLongToast("您已通关该玩法目前所有关卡，我们正在抓紧准备关卡中，您可以联系客服提醒一下。");
            }
        }

        @Override
        public void onDouble() {
            // Only starts the video; the reward is granted later, in onAdClosed, when the ad
            // closes.
            VideoAdManager.getInstance().showAdDirect();
        }
    };

    private static final int WHAT_CHECK_ADLOAD = 10009;
    private static final int WHAT_VIDEO_READY = 10007;
    private static final int WHAT_VIDEO_HIDE = 10008;


    Handler adHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_CHECK_ADLOAD:
                    // When the ad is ready it posts the show messages. Calling removeMessages
                    // before rescheduling leaves at most one pending check, even when onStart runs
                    // again and sends another.
                    boolean isAdLoaded = VideoAdManager.getInstance().isVideoReady();
                    LogUtil.debug(TAG + " WHAT_CHECK_ADLOAD isAdLoaded=" + isAdLoaded);
                    if (isAdLoaded) {
                        showAdIfReady();
                    }
                    adHandler.removeMessages(WHAT_CHECK_ADLOAD);
                    adHandler.sendEmptyMessageDelayed(WHAT_CHECK_ADLOAD, AdConfigParser.TS_REFRESH_PERIOD);
                    break;

                case WHAT_VIDEO_READY:
                    if (isAdShowable()) {
                        passDialogView.showDouble();
                    }
                    break;

                case WHAT_VIDEO_HIDE:
                    // The double-reward views are hidden only while the pass dialog is on screen.
                    if (passDialogView != null && passDialogView.isShowing()) {
                        passDialogView.hideDoubleViews();
                    }
                    break;

            }
        }
    };


    /**
     * 广告已加载好时发送显示消息
     */
    private void showAdIfReady() {
        adHandler.sendEmptyMessage(10005);
        adHandler.sendEmptyMessage(WHAT_VIDEO_READY);
    }


    /**
     * 是否可以显示双倍奖励按钮，目前始终返回false
     */
    private boolean isAdShowable() {
        if (passDialogView != null && passDialogView.isShowing()) {
            return adRewardPending ? false : false;
        }
        return false;
    }

    private VideoAdManager.VideoAdListener videoAdListener = new VideoAdManager.VideoAdListener() {

        @Override
        public void onAdShowReady() {
            LogUtil.debug(TAG, "onAdShowReady");
            // Listener callbacks are passed through adHandler, so the dialog is only changed from
            // the main thread's message queue.
            adHandler.sendEmptyMessage(WHAT_VIDEO_READY);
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
            onAdClosed();
        }

    };


    /**
     * 广告播放关闭
     */
    protected void onAdClosed() {
        String content = "";
        // A reward is given only while the pass dialog is showing. The amount is the absolute
        // value of goldReward: a round worth -2 grants 2, one worth +3 grants 3, and a replayed
        // level grants 0.
        if (passDialogView.isShowing()) {
            int goldAdd = Math.abs(goldReward);
            UserManager.addGold(goldAdd);
            updateGoldText();

            adHandler.sendEmptyMessage(WHAT_VIDEO_HIDE);
            adHandler.sendEmptyMessage(10006);

            content = "恭喜获得看视频奖励学币：" + goldAdd + " 学币";

            adRewardPending = true;
        }

        // The message dialog is shown whether or not a reward was granted; when the pass dialog
        // was not showing, its content is empty.
        AlertDialogHelper.showSizedMessage(activity, "", content, 0.0f);
    }

}
