/*
 * Runs one timed quiz round for the sub-category passed in the intent. onCreate reads the
 * BaiKeSubCat, loads that category's questions from the database, calls radomAnswers on each one
 * and hands the list to XueBaQAView. The view reports back through a listener: each shown question
 * restarts a 30-second countdown driven by timerHandler, each answer plays a sound, and the finish
 * callback grades the round, grants a first-pass coin reward and opens the result dialog. Back
 * navigation, onStop and onRestart stop and restart the same countdown message, and pauseShown
 * keeps onRestart from restarting it behind the pause dialog.
 */
package com.elnedex.superclass.games.xbbaike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.player.SoundPlayer;
import com.brinotia.base.util.LogUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.ad.AdManager;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.games.xbbaike.model.BaiKeSubCat;
import com.elnedex.superclass.games.xbbaike.model.XueBaQuestion;
import com.elnedex.superclass.games.xbbaike.prefs.ScoreGoldStore;
import com.elnedex.superclass.games.xbbaike.view.PauseDialogs;
import com.elnedex.superclass.games.xbbaike.view.ResultDialogs;
import com.elnedex.superclass.games.xbbaike.view.XueBaQAView;

import java.io.Serializable;
import java.util.List;

public class BaiKeGameActivity extends AppBaseActivity {
    /**
     * Intent extra key for the sub-category. The value must be a Serializable BaiKeSubCat, because
     * onCreate casts it and dereferences it straight away.
     */
    public static final String KEY_BAIKE_SUBCAT = "key_baike_subcat";

    @BindView(viewId = R.id.tv_title)
    TextView   titleView;
    @BindView(viewId = R.id.tv_time)
    TextView   timeView;
    @BindView(viewId = R.id.tv_pass_score)
    TextView   passScoreView;
    @BindView(viewId = R.id.tv_reward)
    TextView   rewardView;
    @BindView(viewId = R.id.qa_view)
    XueBaQAView qaView;

    @BindView(viewId = R.id.btn_help)
    ImageView helpButton;
    @BindView(viewId = R.id.btn_tishi)
    ImageView tipButton;
    @BindView(viewId = R.id.tv_gold)
    TextView  goldView;
    @BindView(viewId = R.id.rl_ad)
    RelativeLayout adContainer;

    private BaiKeSubCat subCat;
    private String cateId;

    public static final int MSG_COUNTDOWN = 101;
    /**
     * Seconds left on the current question. onQuestionShown resets it to 30, and timerHandler
     * lowers it by one each second.
     */
    private int   countdownSeconds = 30;
    /**
     * Correct answers needed to pass. loadQuestions replaces the 15 with 60% of the question
     * count.
     */
    private int   passCount        = 15;
    /**
     * True while the pause dialog is showing, so onRestart leaves the countdown stopped until the
     * player chooses continue.
     */
    private boolean pauseShown;

    private SoundPlayer             audioPlayer;
    private List<XueBaQuestion> questions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subCat = (BaiKeSubCat) getIntent().getSerializableExtra(KEY_BAIKE_SUBCAT);
        cateId = subCat.getCateId();

        initViews();
        // 加载题目
        loadQuestions();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_qa_baike;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.getInstance().showNativeExpressView(activity, adContainer);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.getInstance().cleanNativeExpressView(activity);
    }

    // 初始化界面
    private void initViews() {
        titleView.setText(subCat.getCatName());

        audioPlayer = new SoundPlayer(this, R.raw.select_wrong, R.raw.answerright, R.raw.money);
    }

    // 加载题目
    private void loadQuestions() {
        refreshGold();
        questions = com.elnedex.superclass.games.xbbaike.dao.XueBaDatabase.getInstance(activity).queryQuestions(cateId);
        for (XueBaQuestion shengXue : questions) {
            shengXue.radomAnswers();
        }
        // Integer division rounds the pass mark down: 20 questions give 20*60/100 = 12, 7
        // questions give 420/100 = 4, and an empty list gives 0.
        passCount = questions.size() * 60 / 100;
        passScoreView.setText("过关条件：答对" + passCount + "题");
        // A positive stored gold value for the category means its reward was already paid. The
        // reward text is therefore only set before the first pass; otherwise the view keeps its
        // layout content.
        int saveScore = ScoreGoldStore.getGold(cateId);
        String rewardGold = "";
        if (saveScore <= 0) {
            rewardGold = subCat.getRewardGold() + "学币 ";
        }
        if (!TextUtils.isEmpty(rewardGold)) {
            rewardView.setText("过关奖励：" + rewardGold);
        }
        qaView.setup(activity, questions, new XueBaQAView.QAListener() {

            @Override
            public void onQuestionShown(XueBaQuestion question) {
                // Each new question gets the full 30 seconds. Pending ticks are removed first so
                // that two tick chains never run at once.
                countdownSeconds = 30;
                timeView.setText(countdownSeconds + "");
                timerHandler.removeMessages(MSG_COUNTDOWN);
                timerHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
            }

            @Override
            public void onAnswered(boolean isRight) {
                if (isRight) {
                    audioPlayer.play(R.raw.answerright);
                } else {
                    audioPlayer.play(R.raw.select_wrong);
                }
            }

            @Override
            public void onFinish(int rightCount, final List<XueBaQuestion> questionList) {
                timerHandler.removeMessages(MSG_COUNTDOWN);
                String score_key = cateId;
                boolean passed = rightCount >= passCount;
                int thisRewardGold = 0;
                if (passed) {
                    // 保存得分
                    ScoreGoldStore.setScore(score_key, rightCount * 100 / questionList.size());
                    int saveScore1 = ScoreGoldStore.getGold(score_key);
                    // With a reward of 50, the first pass finds stored gold 0, records 50 and
                    // credits 50. Any later pass finds 50, so thisRewardGold stays 0 and awardGold
                    // adds nothing.
                    boolean isReward = saveScore1 > 0;
                    if (!isReward) {
                        thisRewardGold = subCat.getRewardGold();
                    }
                    LogUtil.debug("answerAllQues isReward=" + isReward + " thisRewardGold=" + thisRewardGold);
                    if (thisRewardGold > 0) {
                        ScoreGoldStore.setGold(score_key, thisRewardGold);
                    }
                    awardGold(thisRewardGold);
                    audioPlayer.play(R.raw.money);
                }
                int wrongNum = questionList.size() - rightCount;
                ResultDialogs.showWithReward(activity, rightCount, wrongNum, thisRewardGold, passed, new ResultDialogs.ResultListener() {
                    @Override
                    public void onDetail() {
                        Intent intent = new Intent(activity, ShengXueDetailActivity.class);
                        // The list is passed as a Serializable extra, so the detail page receives
                        // the questions together with the answers the player chose.
                        intent.putExtra(ShengXueDetailActivity.KEY_QUESTION_LIST, (Serializable) questionList);
                        startActivity(intent);
                    }

                    @Override
                    public void onContinue() {
                        finish();
                    }
                });

            }

        });
    }

    private void awardGold(int gold) {
        UserManager.addGold(gold);
        refreshGold();
    }

    private void refreshGold() {
        goldView.setText(UserManager.getGoldText());
    }

    @OnClick({R.id.btn_help, R.id.btn_tishi})
    public void onViewClicked(View view) {
        view.getId();
    }

    @Override
    public void backOnClick(View view) {
        tryExit();
    }

    @Override
    public void onBackPressed() {
        tryExit();
    }

    public void tryExit() {
        // When there are no questions, or the index is already past the last one, there is nothing
        // to pause, so the activity closes at once.
        if (qaView.getQaShengXues() == null || qaView.getQaShengXues().size() <= 0
                || qaView.getCurIndex() >= qaView.getQaShengXues().size()) {
            timerHandler.removeMessages(MSG_COUNTDOWN);
            finish();
        } else {
            // 弹出暂停对话框
            int rightCount = qaView.getRightAnswerNum();
            int currentGold = qaView.getScore();
            // Removing the tick without touching countdownSeconds freezes the clock. onContinue
            // then resumes counting from the same value.
            timerHandler.removeMessages(MSG_COUNTDOWN);
            pauseShown = true;
            PauseDialogs.show(activity, rightCount, currentGold, new PauseDialogs.PauseListener() {
                @Override
                public void onBack() {
                    finish();
                }

                @Override
                public void onContinue() {
                    pauseShown = false;
                    timerHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Freezes the countdown while the activity is not visible. countdownSeconds keeps its
        // value for onRestart.
        timerHandler.removeMessages(MSG_COUNTDOWN);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Ticking resumes from the frozen value while a question is still open and not paused.
        if (!pauseShown && qaView.getQaShengXues() != null
                && qaView.getCurIndex() < qaView.getQaShengXues().size()) {
            timerHandler.removeMessages(MSG_COUNTDOWN);
            timerHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
        }
    }

    public Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_COUNTDOWN) {
                // Each tick lowers the count and schedules the next one. At 0 no new tick is
                // posted, so the chain stops until onQuestionShown starts a new one.
                if (countdownSeconds > 0) {
                    countdownSeconds--;
                    timeView.setText(countdownSeconds + "");
                    timerHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                } else {
                    showShortToast("时间到,下一题");
                    // A timeout is submitted to the view as the answer "0" for the current
                    // question.
                    qaView.onAnswer("0");
                }
            }
        }
    };

}
