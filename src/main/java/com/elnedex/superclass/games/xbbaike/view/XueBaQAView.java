/*
 * A quiz view that shows a list of four-option questions one at a time, marks the tapped option
 * right or wrong, and moves on automatically. setup stores the list and listener and shows the
 * first question. A tap goes to onAnswer, which records the choice on the question object and
 * schedules messages on handler to reveal the right option, show the next question or report the
 * finish. curIndex and the questions list are the state shared across these steps. A second
 * handler staggers the fade-in of the four option rows each time a question appears.
 */
package com.elnedex.superclass.games.xbbaike.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.inject.ViewInjector;
import com.brinotia.base.util.CollectionUtils;
import com.brinotia.base.util.LogUtil;
import com.github.a.a.e;
import com.elnedex.superclass.R;
import com.elnedex.superclass.games.xbbaike.model.XueBaQuestion;

import java.util.List;

@SuppressLint("NewApi")
public class XueBaQAView extends RelativeLayout {

    /**
     * Option keys "1" to "4" stand for rows A to D; onAnswer parses them into myAnswer and
     * compares the result with getRight().
     */
    private static final String ANSWER_KEY_1 = "1";
    private static final String ANSWER_KEY_2 = "2";
    private static final String ANSWER_KEY_3 = "3";
    private static final String ANSWER_KEY_4 = "4";

    /**
     * These are the what codes for handler; animateHandler reuses 101 and 102, plus the literals
     * 103 and 104, as its four fade-in steps.
     */
    private static final int MSG_ANSWER_SHOW = 101;
    private static final int MSG_NEXT = 102;
    private static final int MSG_FINISH = 103;

    /**
     * A null key is turned into this value, which matches no row, so nothing is redrawn.
     */
    public static final String ANSWER_NONE = "0";

    private static final int STATE_NEUTRAL = 0;
    private static final int STATE_RIGHT = 1;
    private static final int STATE_WRONG = 2;

    @BindView(viewId = R.id.tv_qa_index)
    TextView questionIndexView;
    @BindView(viewId = R.id.tv_question)
    TextView questionText;

    @BindView(viewId = R.id.tv_index_a)
    TextView optionAIndex;
    @BindView(viewId = R.id.tv_answer_a)
    TextView optionAText;
    @BindView(viewId = R.id.rl_answer_a)
    RelativeLayout optionARow;

    @BindView(viewId = R.id.tv_index_b)
    TextView optionBIndex;
    @BindView(viewId = R.id.tv_answer_b)
    TextView optionBText;
    @BindView(viewId = R.id.rl_answer_b)
    RelativeLayout optionBRow;

    @BindView(viewId = R.id.tv_index_c)
    TextView optionCIndex;
    @BindView(viewId = R.id.tv_answer_c)
    TextView optionCText;
    @BindView(viewId = R.id.rl_answer_c)
    RelativeLayout optionCRow;

    @BindView(viewId = R.id.tv_index_d)
    TextView optionDIndex;
    @BindView(viewId = R.id.tv_answer_d)
    TextView optionDText;
    @BindView(viewId = R.id.rl_answer_d)
    RelativeLayout optionDRow;

    @BindView(viewId = R.id.iv_state1)
    ImageView stateImageA;
    @BindView(viewId = R.id.iv_state2)
    ImageView stateImageB;
    @BindView(viewId = R.id.iv_state3)
    ImageView stateImageC;
    @BindView(viewId = R.id.iv_state4)
    ImageView stateImageD;
    /**
     * showQuestion checks it for null, but onAnswer and the finish message call it directly, so
     * setup must pass a listener before the first answer.
     */
    private QAListener listener;

    private Context context;

    public List<XueBaQuestion> questions;
    private XueBaQuestion currentQuestion;

    public Activity activity;
    /**
     * Index of the question being shown; onAnswer advances it, so after the last answer it equals
     * questions.size().
     */
    public int curIndex = 0;

    public XueBaQAView(Context context) {
        super(context);
        initView(context);
    }

    public XueBaQAView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public XueBaQAView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this as the parent and attached, so the layout's children live inside this
        // RelativeLayout before the annotated fields are bound.
        View root = inflater.inflate(R.layout.view_qa_xueba, this, true);
        ViewInjector.bindView(this, root);
    }

    public void setup(Activity activity, List<XueBaQuestion> questions, QAListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.questions = questions;
        curIndex = 0;
        // An empty list leaves the view as inflated, and no callback is made.
        if (CollectionUtils.isEmpty(questions)) {
            return;
        }
        showQuestion();
    }

    public List<XueBaQuestion> getQaShengXues() {
        return questions;
    }

    public int getCurIndex() {
        return curIndex;
    }

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that creates the view.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_FINISH:
                    // Reports the number of right answers together with the same list, whose
                    // myAnswer fields now hold the picks.
                    listener.onFinish(getRightAnswerNum(), questions);
                    break;
                case MSG_ANSWER_SHOW:
                    showAnswerState(msg.arg1, (String) msg.obj);
                    break;
                case MSG_NEXT:
                    showQuestion();
                    break;

                default:
                    break;
            }
        }


    };

    private void showQuestion() {
        // An index past the end is clamped back to the last question: with 5 questions, curIndex 5
        // shows question 5 again.
        if (curIndex >= questions.size()) {
            curIndex = questions.size() - 1;
        }
        currentQuestion = questions.get(curIndex);
        // Shows a 1-based position; curIndex 2 of 10 gives 第3/10题.
        questionIndexView.setText("第" + (curIndex + 1) + "/" + questions.size() + "题");

        // Every row is reset to neutral and made clickable again, because onAnswer disabled them
        // and may have marked two of them.
        showAnswerState(STATE_NEUTRAL, ANSWER_KEY_1);
        showAnswerState(STATE_NEUTRAL, ANSWER_KEY_2);
        showAnswerState(STATE_NEUTRAL, ANSWER_KEY_3);
        showAnswerState(STATE_NEUTRAL, ANSWER_KEY_4);

        optionARow.setClickable(true);
        optionBRow.setClickable(true);
        optionCRow.setClickable(true);
        optionDRow.setClickable(true);

        questionText.setText(currentQuestion.getQuestion());
        optionAText.setText(currentQuestion.getAnswerA());
        optionBText.setText(currentQuestion.getAnswerB());

        optionCText.setText(currentQuestion.getAnswerC());
        optionDText.setText(currentQuestion.getAnswerD());
        if (listener != null) {
            listener.onQuestionShown(currentQuestion);
        }
        startEntrance();
    }

    /**
     * Maps a key to its row's icon and text views; any other value, including ANSWER_NONE, changes
     * nothing.
     */
    private void showAnswerState(int state, String answerKey) {
        if (answerKey == null) answerKey = ANSWER_NONE;
        if (answerKey.equals(ANSWER_KEY_1)) {
            applyState(state, stateImageA, optionAIndex, optionAText);
        } else if (answerKey.equals(ANSWER_KEY_2)) {
            applyState(state, stateImageB, optionBIndex, optionBText);
        } else if (answerKey.equals(ANSWER_KEY_3)) {
            applyState(state, stateImageC, optionCIndex, optionCText);
        } else if (answerKey.equals(ANSWER_KEY_4)) {
            applyState(state, stateImageD, optionDIndex, optionDText);
        } else if (answerKey.equals(ANSWER_NONE)) {

        }
    }

    /**
     * Right and wrong show an icon and colour only the answer text. Neutral hides the icon with
     * INVISIBLE, which keeps its space, and resets both the index and answer colours.
     */
    private void applyState(int state, ImageView stateImage, TextView indexView, TextView answerTxt) {

        if (state == STATE_WRONG) {//错误
            stateImage.setVisibility(View.VISIBLE);
            stateImage.setImageResource(R.drawable.icon_baikeqa_wrong);
            answerTxt.setTextColor(context.getResources().getColor(R.color.text_qa_ans_wrong));
        } else if (state == STATE_RIGHT) {//正确
            stateImage.setVisibility(View.VISIBLE);
            stateImage.setImageResource(R.drawable.icon_baikeqa_right);
            answerTxt.setTextColor(context.getResources().getColor(R.color.text_qa_ans_right));
        } else {
            stateImage.setVisibility(View.INVISIBLE);
            indexView.setTextColor(context.getResources().getColor(R.color.text_baikeqa_answer));
            answerTxt.setTextColor(context.getResources().getColor(R.color.text_baikeqa_answer));
        }
    }

    @OnClick(ids = {R.id.rl_answer_a, R.id.rl_answer_b, R.id.rl_answer_c, R.id.rl_answer_d})
    public void onOptionClick(View view) {
        switch (view.getId()) {
            case R.id.rl_answer_a:
                onAnswer(ANSWER_KEY_1);
                break;
            case R.id.rl_answer_b:
                onAnswer(ANSWER_KEY_2);
                break;
            case R.id.rl_answer_c:
                onAnswer(ANSWER_KEY_3);
                break;
            case R.id.rl_answer_d:
                onAnswer(ANSWER_KEY_4);
                break;
        }
    }

    public void onAnswer(String ansIndex) {
        // Clicks are turned off at once so that a second tap cannot answer the same question
        // twice; showQuestion turns them back on.
        optionARow.setClickable(false);
        optionBRow.setClickable(false);
        optionCRow.setClickable(false);
        optionDRow.setClickable(false);
        LogUtil.debug("onAnsClick ansIndex=" + ansIndex + " " + currentQuestion.toString());

        final String right = currentQuestion.getRightAnser();
        // Integer.parseInt throws on anything that is not a number, so callers of this public
        // method must pass "1" to "4", as onOptionClick does.
        currentQuestion.myAnswer = Integer.parseInt(ansIndex);
        boolean isCorrect = currentQuestion.myAnswer == currentQuestion.getRight();
        final int state = isCorrect ? STATE_RIGHT : STATE_WRONG;
        showAnswerState(state, ansIndex);

        // For a wrong pick, the right option is marked 400 ms later; the message carries
        // getRightAnser(), which lights a row only if it is one of "1" to "4".
        if (!isCorrect) {
            Message msg = new Message();
            msg.what = MSG_ANSWER_SHOW;
            msg.arg1 = STATE_RIGHT;
            msg.obj = right;
            handler.sendMessageDelayed(msg, 400);
        }
        curIndex++;
        // With 3 questions, the answers at index 0 and 1 call onAnswered and show the next
        // question 1000 ms later. The third answer makes curIndex 3, skips onAnswered and reports
        // the finish after 10 ms, which is before any 400 ms reveal.
        if (curIndex < questions.size()) {
            listener.onAnswered(isCorrect);
            handler.sendEmptyMessageDelayed(MSG_NEXT, 1000);
        } else {
            handler.sendEmptyMessageDelayed(MSG_FINISH, 10);
        }
    }

    public int getRightAnswerNum() {
        int rightCount = 0;
        for (XueBaQuestion quest : questions) {
            if (quest.myAnswer == quest.getRight()) {
                rightCount++;
            }
        }
        return rightCount;
    }

    public int getScore() {
        int total = 0;
        total = questions == null ? 0 : questions.size();
        if (total == 0) {
            return 0;
        }
        int rightNum = getRightAnswerNum();
        // The score is a percentage rounded down: 7 right out of 9 gives 700 / 9 = 77. A null or
        // empty list returns 0 before any division.
        return (rightNum * 100) / total;
    }


    private Handler animateHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ANSWER_SHOW:
                    fadeIn(optionARow);
                    break;
                case MSG_NEXT:
                    fadeIn(optionBRow);
                    break;
                case 103:
                    fadeIn(optionCRow);
                    break;
                case 104:
                    fadeIn(optionDRow);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Each row is hidden first so that the staggered fadeIn calls reveal them from nothing.
     */
    private void startEntrance() {
        optionARow.setVisibility(View.INVISIBLE);
        optionBRow.setVisibility(View.INVISIBLE);
        optionCRow.setVisibility(View.INVISIBLE);
        optionDRow.setVisibility(View.INVISIBLE);

        // options fade in one after another, 100 ms apart
        animateHandler.sendEmptyMessageDelayed(MSG_ANSWER_SHOW, 0);
        animateHandler.sendEmptyMessageDelayed(MSG_NEXT, 100);
        animateHandler.sendEmptyMessageDelayed(103, 200);
        animateHandler.sendEmptyMessageDelayed(104, 300);
    }

    private void fadeIn(View targetView) {
        // The row is made visible here because startEntrance left it INVISIBLE.
        targetView.setVisibility(View.VISIBLE);
        e.a(new View[]{targetView}).a(600L).I().g();
    }

    /**
     * onQuestionShown fires each time a question is displayed, onAnswered after every answer
     * except the last, and onFinish after the last one is answered.
     */
    public interface QAListener {
        void onQuestionShown(XueBaQuestion currentQuestion);

        void onFinish(int rightNum, List<XueBaQuestion> questions);

        void onAnswered(boolean isCorrect);
    }
}
