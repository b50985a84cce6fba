/*
 * Shows a list of quiz questions one at a time in an inflated layout and reports progress to a
 * QuestionListener. bindQuestions must run first: it stores the activity, listener and list, then
 * showCurrentQuestion rebuilds the whole screen from the item at currentIndex and resets the
 * per-question flags. Tapping an option grades it against getRightAnswer and reports the result,
 * submit fills in the right answers and explanations, and previous/next move the index. Forward
 * moves are gated by AnswerTimer and posted through questionHandler, which calls onFinished once
 * the index passes the last question. Results of type TING_LI also get an audio player driven by
 * the play/pause button.
 */
package com.elnedex.superclass.crazyqa.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.inject.ViewInjector;
import com.brinotia.base.player.engine.PlayerControl;
import com.brinotia.base.player.engine.PlayerEngine;
import com.brinotia.base.player.engine.PlayerEvent;
import com.brinotia.base.player.engine.PlayerEventListener;
import com.brinotia.base.util.CollectionUtils;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.github.a.a.e;
import com.elnedex.superclass.R;
import com.elnedex.superclass.ad.AdManager;
import com.elnedex.superclass.crazyqa.util.AnswerTimer;
import com.elnedex.superclass.crazyqa.model.ListItemInfo;
import com.elnedex.superclass.crazyqa.model.OtherQuestionInfo;
import com.elnedex.superclass.crazyqa.model.QuestionInfoResult;
import com.elnedex.superclass.crazyqa.model.QuestionType;
import com.elnedex.superclass.crazyqa.view.adapter.OtherListAdapter;
import com.elnedex.superclass.view.richtext.HtmlTagHandler;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * A quiz screen whose child views are bound by ViewInjector from the annotated fields, so each
 * viewId must exist in R.layout.view_crazy_qa.
 */
@SuppressLint("NewApi")
public class CrazyQaView extends RelativeLayout {
    private static final String TAG = CrazyQaView.class.getSimpleName();
    /**
     * Option display states passed to setOptionState and applyOptionStyle; any value other than
     * STATE_RIGHT or STATE_WRONG draws the neutral style.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_RIGHT = 1;
    private static final int STATE_WRONG = 2;
    /**
     * Option tags; they double as the value stored in myAnswer and compared with getRightAnswer,
     * so they must match the answer format of the data.
     */
    private static final String OPTION_A = "A";
    private static final String OPTION_B = "B";
    private static final String OPTION_C = "C";
    private static final String OPTION_D = "D";
    /**
     * setOptionState accepts this tag but changes no view for it.
     */
    public static final String EMPTY_OPTION = "0";

    @BindView(viewId = R.id.btn_submit_qa)
    Button submitButton;
    @BindView(viewId = R.id.btn_next_qa)
    Button nextButton;
    @BindView(viewId = R.id.rl_exception)
    RelativeLayout exceptionLayout;
    @BindView(viewId = R.id.edt_input_answer)
    EditText answerInput;
    @BindView(viewId = R.id.lv_other)
    ListView otherListView;
    @BindView(viewId = R.id.tv_jiucuo)
    TextView correctionText;

    /**
     * The whole bound result; its question type decides the player and the text input, and it is
     * handed back unchanged to onFinished.
     */
    QuestionInfoResult questionResult;
    public List<OtherQuestionInfo> questionInfos;
    public int currentIndex = 0;
    public Activity activity;
    protected PlayerControl player;

    private Context context;
    private OtherQuestionInfo currentQuestion;
    private QuestionListener listener;
    private OtherListAdapter otherAdapter;
    /**
     * Id of the last question whose result went to onAnswerResult, so re-entering the same
     * question does not report it twice.
     */
    private int reportedQuestionId;
    /**
     * Both flags are cleared for each shown question and passed to AnswerTimer.record when the
     * user tries to move on.
     */
    private boolean answered;
    private boolean explainShown;

    @BindView(viewId = R.id.sv_question)
    ScrollView questionScroll;
    @BindView(viewId = R.id.tv_question)
    TextView questionText;
    @BindView(viewId = R.id.tv_index_a)
    TextView labelA;
    @BindView(viewId = R.id.tv_answer_a)
    TextView textAnswerA;
    @BindView(viewId = R.id.rl_answer_a)
    RelativeLayout layoutAnswerA;
    @BindView(viewId = R.id.tv_index_b)
    TextView labelB;
    @BindView(viewId = R.id.tv_answer_b)
    TextView textAnswerB;
    @BindView(viewId = R.id.rl_answer_b)
    RelativeLayout layoutAnswerB;
    @BindView(viewId = R.id.tv_index_c)
    TextView labelC;
    @BindView(viewId = R.id.tv_answer_c)
    TextView textAnswerC;
    @BindView(viewId = R.id.rl_answer_c)
    RelativeLayout layoutAnswerC;
    @BindView(viewId = R.id.tv_index_d)
    TextView labelD;
    @BindView(viewId = R.id.tv_answer_d)
    TextView textAnswerD;
    @BindView(viewId = R.id.rl_answer_d)
    RelativeLayout layoutAnswerD;
    @BindView(viewId = R.id.rl_choice_answers)
    RelativeLayout choiceAnswersLayout;
    @BindView(viewId = R.id.iv_state1)
    ImageView stateImageA;
    @BindView(viewId = R.id.iv_state2)
    ImageView stateImageB;
    @BindView(viewId = R.id.iv_state3)
    ImageView stateImageC;
    @BindView(viewId = R.id.iv_state4)
    ImageView stateImageD;
    @BindView(viewId = R.id.tv_paper_title)
    TextView paperTitleText;
    @BindView(viewId = R.id.rl_play_pause)
    RelativeLayout playPauseLayout;
    @BindView(viewId = R.id.btn_play_pause)
    Button playPauseButton;
    @BindView(viewId = R.id.tv_rightans)
    TextView rightAnswerText;
    @BindView(viewId = R.id.tv_explain)
    TextView explainText;
    @BindView(viewId = R.id.btn_pre_qa)
    Button previousButton;

    public CrazyQaView(Context context) {
        super(context);
        init(context);
    }

    public CrazyQaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CrazyQaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All four constructors end here, so every instance inflates the layout into itself and binds
     * views before any other method can touch the fields.
     */
    private void init(Context context) {
        this.context = context;
        View root = LayoutInflater.from(context).inflate(R.layout.view_crazy_qa, this, true);
        ViewInjector.bindView(this, root);
        // Option rows start GONE so nothing shows before the first question; showCurrentQuestion
        // sets them per question.
        layoutAnswerA.setVisibility(GONE);
        layoutAnswerB.setVisibility(GONE);
        layoutAnswerC.setVisibility(GONE);
        layoutAnswerD.setVisibility(GONE);
        correctionText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        correctionText.getPaint().setAntiAlias(true);//抗锯齿
        // Any change in the sub-item adapter counts as activity on the question and enables
        // submit.
        otherAdapter = new OtherListAdapter(() -> onOtherListChanged());
        otherListView.setAdapter(otherAdapter);

        answerInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text enables submit, so the setText("") in showCurrentQuestion
                // does not re-enable it after it is disabled.
                String input = answerInput.getText().toString();
                if (!TextUtils.isEmpty(input)) {
                    updateSubmitState();
                }
            }
        });
    }

    private void onOtherListChanged() {
        updateSubmitState();
    }

    /**
     * Creates the player only once and (re)attaches the listener; an event with param2 6 stops
     * playback and puts the button back in its play look, param2 3 is ignored.
     */
    private void initPlayer() {
        if (player == null) {
            player = new PlayerEngine(getContext());
        }
        player.setListener(new PlayerEventListener() {
            @Override
            public void onEvent(PlayerEvent event) {
                if (event.param2 == 3) {
                } else if (event.param2 == 6) {
                    player.stop();
                    setBtnPlayPause(false);
                }
            }
        });
    }

    /**
     * Resets to the first question; with a null result or empty list only the activity, listener
     * and index are updated and the screen and questionInfos stay as before.
     */
    public void bindQuestions(Activity activity, QuestionInfoResult<OtherQuestionInfo> result, QuestionListener listener) {
        this.activity = activity;
        this.listener = listener;
        currentIndex = 0;
        questionResult = result;
        if (result != null && !CollectionUtils.isEmpty(result.getList())) {
            // Only TING_LI results show the play/pause row and build the player; playCurrentAudio
            // also creates it on demand.
            if (QuestionType.isType(result.getQuestionType(), QuestionType.TING_LI)) {
                playPauseLayout.setVisibility(VISIBLE);
                initPlayer();
            } else {
                playPauseLayout.setVisibility(GONE);
            }
            questionInfos = result.getList();
            showCurrentQuestion();
        }
    }

    public List<OtherQuestionInfo> getQuestionInfos() {
        return questionInfos;
    }

    public int getCurIndex() {
        return currentIndex;
    }

    /**
     * Rebuilds every part of the screen for currentIndex, so it is the single refresh path used by
     * binding, previous and the delayed next message.
     */
    private void showCurrentQuestion() {
        // Clamps an index past the end to the last question, e.g. index 5 in a list of 5 becomes
        // 4.
        if (currentIndex >= questionInfos.size())
            currentIndex = questionInfos.size() - 1;
        currentQuestion = questionInfos.get(currentIndex);
        // A null entry is skipped by going forward, which is still subject to the AnswerTimer gate
        // in goNext.
        if (currentQuestion == null) {
            goNext();
            return;
        }
        setOptionState(STATE_NONE, OPTION_A);
        setOptionState(STATE_NONE, OPTION_B);
        setOptionState(STATE_NONE, OPTION_C);
        setOptionState(STATE_NONE, OPTION_D);
        answerInput.setText("");
        answerInput.setHint("请输入本题答案");
        layoutAnswerA.setClickable(true);
        layoutAnswerB.setClickable(true);
        layoutAnswerC.setClickable(true);
        layoutAnswerD.setClickable(true);
        // Submit stays disabled until an option tap, non-empty typed text or a sub-item change
        // calls updateSubmitState.
        submitButton.setClickable(false);
        submitButton.setBackgroundResource(R.drawable.selcq_shape_nextqa_disable);
        exceptionLayout.setVisibility(GONE);
        String title = currentQuestion.getPaperTitle();
        LogUtil.debug(TAG + " title==" + title);
        // The paper title appears only when AdManager.isShowADView() is true and the title is
        // non-empty.
        if (AdManager.isShowADView() && !TextUtils.isEmpty(title)) {
            paperTitleText.setText(title);
            paperTitleText.setVisibility(VISIBLE);
        } else {
            paperTitleText.setVisibility(GONE);
        }
        LogUtil.debug(TAG + " title==" + paperTitleText.getVisibility() + "  " + paperTitleText.getText());
        // Question and option text are HTML; img tags are loaded through imageGetter during
        // fromHtml, and LinkMovementMethod makes links tappable.
        questionText.setText(Html.fromHtml(currentQuestion.getQuestion(), imageGetter,
                new HtmlTagHandler(activity, -1)));
        questionText.setMovementMethod(LinkMovementMethod.getInstance());
        // The whole choice block follows option A alone: a question with an empty A hides the
        // block even if B to D have text.
        if (!TextUtils.isEmpty(currentQuestion.getAnswerA())) {
            choiceAnswersLayout.setVisibility(VISIBLE);
            layoutAnswerA.setVisibility(VISIBLE);
            textAnswerA.setText(Html.fromHtml(currentQuestion.getAnswerA(), imageGetter,
                    new HtmlTagHandler(activity, -1)));
        } else {
            layoutAnswerA.setVisibility(GONE);
            choiceAnswersLayout.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(currentQuestion.getAnswerB())) {
            layoutAnswerB.setVisibility(VISIBLE);
            textAnswerB.setText(Html.fromHtml(currentQuestion.getAnswerB(), imageGetter,
                    new HtmlTagHandler(activity, -1)));
        } else {
            layoutAnswerB.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(currentQuestion.getAnswerC())) {
            layoutAnswerC.setVisibility(VISIBLE);
            textAnswerC.setText(Html.fromHtml(currentQuestion.getAnswerC(), imageGetter,
                    new HtmlTagHandler(activity, -1)));
        } else {
            layoutAnswerC.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(currentQuestion.getAnswerD())) {
            layoutAnswerD.setVisibility(VISIBLE);
            textAnswerD.setText(Html.fromHtml(currentQuestion.getAnswerD(), imageGetter,
                    new HtmlTagHandler(activity, -1)));
        } else {
            layoutAnswerD.setVisibility(GONE);
        }
        // The free-text input is shown only when isInputRequired says the question has no options
        // to tap.
        if (isInputRequired()) {
            answerInput.setVisibility(VISIBLE);
            answerInput.clearFocus();
        } else {
            answerInput.setVisibility(GONE);
        }
        if (!CollectionUtils.isEmpty(currentQuestion.getList())) {
            otherListView.setVisibility(VISIBLE);
            otherAdapter.setData(activity, currentQuestion.getList());
        } else {
            otherListView.setVisibility(GONE);
        }
        if (listener != null)
            listener.onQuestionShown(currentQuestion);
        // The previous button only changes look at index 0; the click handler itself refuses to go
        // below 0.
        if (0 == currentIndex) {
            previousButton.setBackgroundResource(R.drawable.selcq_shape_nextqa_disable);
        } else {
            previousButton.setBackgroundResource(R.drawable.selcq_shape_nextqa);
        }
        // Scrolls the shared ScrollView back to the top so a new question does not open at the
        // previous one's scroll offset.
        questionScroll.scrollTo(0, 0);
        questionScroll.smoothScrollTo(0, 0);
        // Must run after the option visibilities above are set, because it only animates rows that
        // are VISIBLE at this point.
        hideAnswersAnimated();
        explainShown = false;
        answered = false;
        AnswerTimer.reset();
    }

    /**
     * Returns false for DAN_XUAN and PAN_DUAN results; otherwise true when there are no sub-items,
     * or when at least one sub-item has all four options empty. For example, two sub-items where
     * one has options A to D and the other has none give true; both with options give false.
     */
    private boolean isInputRequired() {
        if (questionResult == null || currentQuestion == null) {
            return false;
        }
        if (QuestionType.isType(questionResult.getQuestionType(), QuestionType.DAN_XUAN) ||
            QuestionType.isType(questionResult.getQuestionType(), QuestionType.PAN_DUAN)) {
            return false;
        }
        if (!CollectionUtils.isEmpty(currentQuestion.getList())) {
            boolean isInput = false;
            for (ListItemInfo info : currentQuestion.getList()) {
                if (TextUtils.isEmpty(info.getAnswerA()) &&
                    TextUtils.isEmpty(info.getAnswerB()) &&
                    TextUtils.isEmpty(info.getAnswerC()) &&
                    TextUtils.isEmpty(info.getAnswerD())) {
                    isInput = true;
                }
            }
            if (!isInput) {
                return false;
            }
        }
        return true;
    }

    /**
     * Downloads each img source synchronously while fromHtml runs and scales it relative to the
     * question text size; any failure or undecodable stream returns null.
     */
    Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            try {
                try (InputStream in = new URL(source).openStream()) {
                    drawable = Drawable.createFromStream(in, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            if (drawable == null)
                return null;

            int textSizePx = (int) questionText.getTextSize();
            int tvQuestionWidth = questionText.getMeasuredWidth();
            int tvAnswerAWidth = textAnswerA.getMeasuredWidth();
            int tvAnswerHeight = textAnswerA.getMeasuredHeight();

            LogUtil.debug("imgGetter tvQuestion width=" + tvQuestionWidth +
                          " tvAnswerAW=" + tvAnswerAWidth + " height=" + tvAnswerHeight +
                          " textSizePx=" + textSizePx);

            // Intrinsic sizes are first converted by ScreenUtil.convert, then the scale is text
            // size over image height, never below 1.5.
            int imgWidth = ScreenUtil.convert(context, drawable.getIntrinsicWidth());
            int imgHeight = ScreenUtil.convert(context, drawable.getIntrinsicHeight());
            float degree = textSizePx / (float) imgHeight;
            int newWidth = imgWidth;
            int newHeight = imgHeight;
            // Because degree is floored at 1.5, the following branch always scales. With text size
            // 42 px and a 20x30 image, degree is 2.1 and bounds become 63x42; with a 60 px tall
            // image the ratio 0.7 is raised to 1.5, giving a height of 90.
            if (degree < 1.5) {
                degree = 1.5f;
            }
            if (degree > 1) {
                newWidth = (int) (imgWidth * degree);
                newHeight = (int) (imgHeight * degree);
            }
            LogUtil.debug("imgGetter width=" + imgWidth + "   height=" + imgHeight +
                          " newWidth=" + newWidth + "  newHeight=" + newHeight + "  degree=" + degree);
            drawable.setBounds(0, 0, newWidth, newHeight);
            return drawable;
        }
    };

    public OtherQuestionInfo getCurQuestionInfo() {
        return currentQuestion;
    }

    /**
     * Maps an option tag to its icon, label and text views; an unknown tag changes nothing.
     */
    private void setOptionState(int state, String tag) {
        if (tag.equals(OPTION_A)) {
            applyOptionStyle(state, stateImageA, labelA, textAnswerA);
        } else if (tag.equals(OPTION_B)) {
            applyOptionStyle(state, stateImageB, labelB, textAnswerB);
        } else if (tag.equals(OPTION_C)) {
            applyOptionStyle(state, stateImageC, labelC, textAnswerC);
        } else if (tag.equals(OPTION_D)) {
            applyOptionStyle(state, stateImageD, labelD, textAnswerD);
        } else if (tag.equals(EMPTY_OPTION)) {
        }
    }

    /**
     * Right and wrong show the matching icon and color both label and text; the neutral state
     * keeps the icon INVISIBLE so the row keeps its width.
     */
    private void applyOptionStyle(int state, ImageView stateImage, TextView textLabel, TextView
        textAnswer) {
        if (state == STATE_WRONG) {
            stateImage.setVisibility(VISIBLE);
            stateImage.setImageResource(R.drawable.icon_choiceqa_wrong);
            textLabel.setTextColor(context.getResources().getColor(R.color.txt_crazyqa_answrong));
            textAnswer.setTextColor(context.getResources().getColor(R.color.txt_crazyqa_answrong));
        } else if (state == STATE_RIGHT) {
            stateImage.setVisibility(VISIBLE);
            stateImage.setImageResource(R.drawable.icon_choiceqa_right);
            textLabel.setTextColor(context.getResources().getColor(R.color.txt_crazyqa_ansright));
            textAnswer.setTextColor(context.getResources().getColor(R.color.txt_crazyqa_ansright));
        } else {
            stateImage.setVisibility(INVISIBLE);
            textLabel.setTextColor(context.getResources().getColor(R.color.txt_crazyqa_ansnormal));
            textAnswer.setTextColor(context.getResources().getColor(R.color.txt_crazyqa_ansnormal));
        }
    }

    /**
     * One handler for every clickable view, bound by the OnClick annotation rather than by
     * setOnClickListener calls.
     */
    @OnClick(ids = {
        R.id.btn_submit_qa,
        R.id.btn_next_qa,
        R.id.btn_pre_qa,
        R.id.rl_answer_a,
        R.id.rl_answer_b,
        R.id.rl_answer_c,
        R.id.rl_answer_d,
        R.id.tv_jiucuo,
        R.id.btn_play_pause,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next_qa:
                goNext();
                break;
            case R.id.btn_pre_qa:
                // Going back skips the AnswerTimer gate and shows the previous question directly,
                // not through the handler.
                if (currentIndex > 0) {
                    currentIndex--;
                    showCurrentQuestion();
                }
                break;
            case R.id.rl_answer_a:
                selectAnswer(OPTION_A);
                break;
            case R.id.rl_answer_b:
                selectAnswer(OPTION_B);
                break;
            case R.id.rl_answer_c:
                selectAnswer(OPTION_C);
                break;
            case R.id.rl_answer_d:
                selectAnswer(OPTION_D);
                break;
            case R.id.btn_submit_qa:
                showExplanation();
                break;
            case R.id.tv_jiucuo:
                if (listener != null) {
                    listener.onErrorReport(currentQuestion);
                }
                break;
            case R.id.btn_play_pause:
                // The button is set to the new state first; a paused track in mid-position
                // resumes, while a stopped or finished one restarts from 0 via playCurrentAudio.
                boolean isPlaying = player.isPlaying();
                setBtnPlayPause(!isPlaying);
                if (isPlaying) {
                    player.pause();
                } else if (player.getCurrentPosition() > 0 && player.getCurrentPosition() < player.getDuration()) {
                    player.resume();
                } else {
                    playCurrentAudio();
                }
                break;
        }
    }

    public void setBtnPlayPause(boolean isPlaying) {
        if (isPlaying) {
            playPauseButton.setBackgroundResource(R.drawable.btncq_tl_pause);
        } else {
            playPauseButton.setBackgroundResource(R.drawable.btncq_tl_play);
        }
    }

    /**
     * Loads the current question's extra file into the player and starts it at position 0.
     */
    public void playCurrentAudio() {
        if (player == null) initPlayer();
        player.stop();
        String playUrl = getCurQuestionInfo().getExtraFile();
        LogUtil.debug(TAG + " playMusic playUrl=" + playUrl);
        player.stop();
        player.setDataSource(playUrl);
        player.playAt(0);
    }

    /**
     * Stops and destroys the player; the field keeps the instance, so playCurrentAudio will not
     * create a new one afterwards.
     */
    public void releasePlayer() {
        if (player != null) {
            player.stop();
            player.destroy();
        }
    }

    /**
     * Locks all option rows so a question can be graded only once per showing, stores the tapped
     * tag in myAnswer and styles only that row; a wrong pick does not highlight the correct
     * option.
     */
    public void selectAnswer(String ansIndex) {
        answered = true;
        layoutAnswerA.setClickable(false);
        layoutAnswerB.setClickable(false);
        layoutAnswerC.setClickable(false);
        layoutAnswerD.setClickable(false);
        LogUtil.debug("onAnsClick ansIndex=" + ansIndex + " " + currentQuestion.toString());
        String rightAnswerIndex = currentQuestion.getRightAnswer();

        currentQuestion.myAnswer = ansIndex;
        // Grading is an exact string match, so a right answer of "B" only matches tag "B", not "b"
        // or "B ".
        boolean isRightAnswer = rightAnswerIndex.equals(ansIndex);
        setOptionState(isRightAnswer ? STATE_RIGHT : STATE_WRONG, ansIndex);
        // Reports before updateSubmitState runs, so the matching branch there finds the id already
        // recorded and does not report again.
        if (reportedQuestionId != currentQuestion.getId()) {
            listener.onAnswerResult(currentQuestion, isRightAnswer);
            reportedQuestionId = currentQuestion.getId();
        }
        updateSubmitState();
    }

    /**
     * Enables submit. Only a chosen option is graded, so typed text or a sub-item change reports
     * nothing here; the report, once per question id through reportedQuestionId, is selectAnswer's.
     */
    private void updateSubmitState() {
        // With no current question the report guard is cleared, so the next question shown will
        // always be reportable.
        if (currentQuestion == null) {
            submitButton.setClickable(false);
            reportedQuestionId = 0;
            return;
        }
        submitButton.setBackgroundResource(R.drawable.selcq_shape_nextqa);
        submitButton.setClickable(true);
        if (answered && reportedQuestionId != currentQuestion.getId()) {
            listener.onAnswerResult(currentQuestion, currentQuestion.isRight());
            reportedQuestionId = currentQuestion.getId();
        }
    }

    /**
     * Shows the explanation area and fills it from the current question; explainShown is set
     * before the null check, so AnswerTimer sees it even when nothing is filled in.
     */
    private void showExplanation() {
        explainShown = true;
        exceptionLayout.setVisibility(VISIBLE);
        OtherQuestionInfo questionInfo = getCurQuestionInfo();
        if (questionInfo == null) {
            return;
        }
        // Sub-item answers come first, each followed by a line break, then the question's own
        // answer; sub-items "A" and "C" with own answer "B" give "A<br>C<br>B".
        String allAnswer = "";
        if (!CollectionUtils.isEmpty(questionInfo.getList())) {
            for (ListItemInfo info : questionInfo.getList()) {
                if (!TextUtils.isEmpty(info.getRightAnswer())) {
                    allAnswer += info.getRightAnswer() + "<br>";
                    LogUtil.debug("showRightExplain  add item allAnswer=" + allAnswer);
                }
            }
        }
        if (!TextUtils.isEmpty(questionInfo.getRightAnswer())) {
            allAnswer += questionInfo.getRightAnswer();
        }
        LogUtil.debug("showRightExplain outAnswer allAnswer=" + allAnswer);
        rightAnswerText.setText(Html.fromHtml(allAnswer, imageGetter, new HtmlTagHandler(activity, -1)));
        rightAnswerText.setMovementMethod(LinkMovementMethod.getInstance());

        // Explanations are joined in the same order and with the same separator as the answers
        // above.
        String allExplain = "";
        if (!CollectionUtils.isEmpty(questionInfo.getList())) {
            for (ListItemInfo info : questionInfo.getList()) {
                if (!TextUtils.isEmpty(info.getExplanation())) {
                    allExplain += info.getExplanation() + "<br>";
                    LogUtil.debug("showRightExplain  add item allExplain=" + allExplain);
                }
            }
        }
        if (!TextUtils.isEmpty(questionInfo.getExplanation())) {
            allExplain += questionInfo.getExplanation();
        }
        LogUtil.debug("showRightExplain  outExplain allExplain=" + allExplain);
        explainText.setText(Html.fromHtml(allExplain, imageGetter, new HtmlTagHandler(activity, -1)));
        explainText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * AnswerTimer decides from the answered and explainShown flags whether moving on is allowed
     * yet; while seconds remain it only shows a toast with the count and leaves the index
     * unchanged.
     */
    private void goNext() {
        AnswerTimer.record(answered, explainShown);
        long remainSeconds = AnswerTimer.getRemainingSeconds();
        if (remainSeconds > 0) {
            ToastUtil.show(getContext(), "学习诚可贵，请认真答题哟，" + remainSeconds + "秒后再点击");
        } else {
            // The index is advanced before the check, so past the last question it stays at size
            // and the finish message is posted instead.
            currentIndex++;
            if (currentIndex < questionInfos.size()) {
                questionHandler.sendEmptyMessageDelayed(MSG_NEXT_QUESTION, 10);
            } else {
                questionHandler.sendEmptyMessageDelayed(MSG_FINISH, 10);
            }
        }
    }

    /**
     * Counts questions whose stored myAnswer equals the right answer; unanswered and null entries
     * never count.
     */
    public int getRightAnswerNum() {
        int count = 0;
        for (OtherQuestionInfo questionInfo : questionInfos) {
            if (questionInfo != null && !TextUtils.isEmpty(questionInfo.myAnswer) && questionInfo.myAnswer.equals(questionInfo.getRightAnswer())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Integer percent, truncated: 7 right out of 9 gives 700 / 9 = 77.
     */
    public int getScore() {
        int rightAnsNum = getRightAnswerNum();
        int totalNum = questionInfos == null ? 0 : questionInfos.size();
        return rightAnsNum * 100 / totalNum;
    }

    /**
     * Created with the default constructor, so messages run on the Looper of the thread that built
     * the view; the 10 ms posts from goNext land here.
     */
    Handler questionHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_NEXT_QUESTION:
                    showCurrentQuestion();
                    break;
                case MSG_SHOW_ANSWER:
                    // Applies a style where arg1 is one of the STATE values and obj is an option
                    // tag.
                    setOptionState(msg.arg1, (String) msg.obj);
                    break;
                case MSG_FINISH:
                    listener.onFinished(questionResult);
                    break;
                default:
                    break;
            }
        }
    };

    private static final int MSG_SHOW_ANSWER = 101;
    private static final int MSG_NEXT_QUESTION = 102;
    private static final int MSG_FINISH = 103;

    /**
     * 依次显示答案动画
     */
    private void hideAnswersAnimated() {
        if (layoutAnswerA.getVisibility() == VISIBLE) {
            layoutAnswerA.setVisibility(INVISIBLE);
            answerHandler.sendEmptyMessageDelayed(101, 0);
        }
        if (layoutAnswerB.getVisibility() == VISIBLE) {
            layoutAnswerB.setVisibility(INVISIBLE);
            answerHandler.sendEmptyMessageDelayed(102, 300 / 10);
        }
        if (layoutAnswerC.getVisibility() == VISIBLE) {
            layoutAnswerC.setVisibility(INVISIBLE);
            answerHandler.sendEmptyMessageDelayed(103, 300 * 2 / 10);
        }
        if (layoutAnswerD.getVisibility() == VISIBLE) {
            layoutAnswerD.setVisibility(INVISIBLE);
            answerHandler.sendEmptyMessageDelayed(104, 300 * 3 / 10);
        }
    }

    /**
     * Message codes 101 to 104 here are separate from the constants of questionHandler because
     * each Handler only receives its own messages.
     */
    private Handler answerHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    fadeInView(layoutAnswerA);
                    break;
                case 102:
                    fadeInView(layoutAnswerB);
                    break;
                case 103:
                    fadeInView(layoutAnswerC);
                    break;
                case 104:
                    fadeInView(layoutAnswerD);
                    break;
            }
        }
    };

    /**
     * Makes the row visible first so the 300 ms animation chain has a shown view to act on.
     */
    private void fadeInView(View view) {
        view.setVisibility(VISIBLE);
        e.a(new View[] {view}).a(300L).I().g();
    }

    /**
     * Callbacks to the hosting screen: a question shown, a graded answer, the end of the list with
     * the bound result, and a tap on the correction text.
     */
    public interface QuestionListener {
        void onQuestionShown(OtherQuestionInfo questionInfo);

        void onAnswerResult(OtherQuestionInfo questionInfo, boolean isCorrect);

        void onFinished(QuestionInfoResult question);

        void onErrorReport(OtherQuestionInfo questionInfo);
    }
}
