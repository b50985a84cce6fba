/*
 * Shows the questions of one course and question type one at a time, from a list read out of
 * QaRecordDao: practice records, favourites or wrong answers, depending on collectType. onCreate
 * reads the intent extras, and initData then loads the list and renders the question at
 * currentIndex. The previous, next and delete actions all come back to showQuestion, which clamps
 * currentIndex and renders the question, options and explanation as HTML through imageGetter. For
 * single-choice questions it also marks the right and wrong options, then fades the options in one
 * after another through animHandler. qaList, currentIndex and currentQa are shared by all of these
 * paths.
 */
package com.elnedex.superclass.crazyqa.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.callback.DialogActionListener;
import com.brinotia.base.config.DailyCounter;
import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.util.CollectionUtils;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.brinotia.base.view.dialog.DialogResult;
import com.github.a.a.e;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.ad.AdManager;
import com.elnedex.superclass.crazyqa.util.CorrectionUtil;
import com.elnedex.superclass.crazyqa.db.QaRecordDao;
import com.elnedex.superclass.crazyqa.model.QaCollect;
import com.elnedex.superclass.crazyqa.model.QuestionType;
import com.elnedex.superclass.crazyqa.model.course.CQCourseInfo;
import com.elnedex.superclass.crazyqa.view.dialog.CorrectionDialog;
import com.elnedex.superclass.view.richtext.HtmlTagHandler;
import com.elnedex.superclass.view.dialog.AlertDialogHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * 疯狂刷题 - 题目详情页面
 */
@SuppressLint("NewApi")
public class CrazyQuestionDetailActivity extends AppBaseActivity {
    /**
     * Option letters that setOptionState compares against the stored right answer and the user's
     * answer, so those strings must be exactly one of these capitals to be marked.
     */
    private static final String OPTION_A = "A";
    private static final String OPTION_B = "B";
    private static final String OPTION_C = "C";
    private static final String OPTION_D = "D";
    /**
     * Display states passed to setOptionViews; any value other than right or wrong resets the
     * option to its normal look.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_RIGHT = 1;
    private static final int STATE_WRONG = 2;

    /**
     * Message codes for handler only; animHandler reuses 101 and 102 for its own meaning, which is
     * safe because each Handler dispatches only its own messages.
     */
    private static final int MSG_SET_OPTION = 101;
    private static final int MSG_REFRESH_QA = 102;

    /**
     * Intent extra keys the caller must supply; the question type name must match a QuestionType
     * constant once upper-cased.
     */
    public static final String EXTRA_FIRST_INDEX = "key_first_index";
    public static final String EXTRA_QATYPE_NAME = "key_qatype_name";
    public static final String EXTRA_COURSE_INFO = "key_course_info";
    public static final String EXTRA_COLLECT_TYPE = "key_collect_type";

    public static final String NO_OPTION = "0";
    @BindView(viewId = R.id.btn_pre_qa)
    Button btnPreQa;
    @BindView(viewId = R.id.btn_next_qa)
    Button btnNextQa;
    @BindView(viewId = R.id.btn_collect)
    Button btnCollect;
    @BindView(viewId = R.id.btn_delete)
    TextView btnDelete;
    @BindView(viewId = R.id.rl_exception)
    RelativeLayout rlException;
    @BindView(viewId = R.id.tv_index)
    TextView tvIndex;
    @BindView(viewId = R.id.rl_ad)
    RelativeLayout rlAd;
    /**
     * currentQa is always qaList.get(currentIndex) as of the last showQuestion call, and the click
     * and delete handlers act on it.
     */
    private QaCollect currentQa;
    private List<QaCollect> qaList;
    private CQCourseInfo courseInfo;
    private QuestionType questionType;


    @BindView(viewId = R.id.tv_question)
    TextView tvQuestion;

    @BindView(viewId = R.id.tv_index_a)
    TextView tvIndexA;
    @BindView(viewId = R.id.tv_answer_a)
    TextView tvAnswerA;
    @BindView(viewId = R.id.rl_answer_a)
    RelativeLayout rlAnswerA;

    @BindView(viewId = R.id.tv_index_b)
    TextView tvIndexB;
    @BindView(viewId = R.id.tv_answer_b)
    TextView tvAnswerB;
    @BindView(viewId = R.id.rl_answer_b)
    RelativeLayout rlAnswerB;

    @BindView(viewId = R.id.tv_index_c)
    TextView tvIndexC;
    @BindView(viewId = R.id.tv_answer_c)
    TextView tvAnswerC;
    @BindView(viewId = R.id.rl_answer_c)
    RelativeLayout rlAnswerC;

    @BindView(viewId = R.id.tv_index_d)
    TextView tvIndexD;
    @BindView(viewId = R.id.tv_answer_d)
    TextView tvAnswerD;
    @BindView(viewId = R.id.rl_answer_d)
    RelativeLayout rlAnswerD;

    @BindView(viewId = R.id.iv_state1)
    ImageView ivState1;
    @BindView(viewId = R.id.iv_state2)
    ImageView ivState2;
    @BindView(viewId = R.id.iv_state3)
    ImageView ivState3;
    @BindView(viewId = R.id.iv_state4)
    ImageView ivState4;

    @BindView(viewId = R.id.tv_paper_title)
    TextView tvPaperTitle;

    @BindView(viewId = R.id.tv_rightans)
    TextView tvRightAns;
    @BindView(viewId = R.id.tv_myanswer)
    TextView tvMyAnswer;

    @BindView(viewId = R.id.tv_explain)
    TextView tvExplain;

    /**
     * Zero-based position in qaList, taken from EXTRA_FIRST_INDEX and clamped into range on every
     * showQuestion.
     */
    private int currentIndex = 0;

    private int collectType = 1; // 1是做题，3是收藏夹，其余是错题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.currentIndex = this.getIntent().getIntExtra(EXTRA_FIRST_INDEX, 0);
        this.courseInfo = (CQCourseInfo) getIntent().getSerializableExtra(EXTRA_COURSE_INFO);
        // valueOf throws IllegalArgumentException if the upper-cased name matches no QuestionType
        // constant.
        this.questionType = QuestionType.valueOf(getIntent().getStringExtra(EXTRA_QATYPE_NAME).toUpperCase());
        this.collectType = getIntent().getIntExtra(EXTRA_COLLECT_TYPE, 1);
        hideAnswerLayouts();
        initData();
    }

    /**
     * Hides all four option rows at start-up; showQuestion makes the needed ones visible again
     * once a question is loaded.
     */
    private void hideAnswerLayouts() {
        // 图片由 imageGetter 在主线程中从网络加载
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        rlAnswerA.setVisibility(View.GONE);
        rlAnswerB.setVisibility(View.GONE);
        rlAnswerC.setVisibility(View.GONE);
        rlAnswerD.setVisibility(View.GONE);
    }

    /**
     * Loads the list for the current mode and shows the question at currentIndex; showQuestion
     * deals with an empty result itself.
     */
    private void initData() {
        if (!CollectionUtils.isEmpty(this.qaList)) {
            showLongToast("没有题目信息");
            finish();
            return;
        }

        loadQaList();
        showQuestion();
    }


    /**
     * Chooses the DAO query by collectType and also sets whether the delete button is shown; the
     * delete dialog calls this again to reload after removing an item.
     */
    private void loadQaList() {
        QaRecordDao qaDao = QaRecordDao.getInstance(this.activity);
        if (this.collectType == 1) { // 1是做题
            this.btnDelete.setVisibility(View.VISIBLE);
            this.qaList = qaDao.queryRecords(this.questionType.getTypeName(), this.courseInfo.getCourse());
        } else if (this.collectType == 3) { // 3是收藏夹
            this.btnDelete.setVisibility(View.GONE);
            this.qaList = qaDao.queryCollects(this.questionType.getTypeName(), this.courseInfo.getCourse());
        } else { // 错题
            this.btnDelete.setVisibility(View.VISIBLE);
            this.qaList = qaDao.queryWrongRecords(this.questionType.getTypeName(), this.courseInfo.getCourse());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The ad container is shown only when AdManager reports that it placed an ad; onPause
        // cleans it up again.
        boolean showNativeExpressView = AdManager.getInstance().showNativeExpressView(activity, this.rlAd);
        this.rlAd.setVisibility(showNativeExpressView ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();

        AdManager.getInstance().cleanNativeExpressView(activity);
    }

    /**
     * Renders the question at currentIndex and finishes the activity when no questions remain, for
     * example after the last item has been deleted.
     */
    private void showQuestion() {
        if (CollectionUtils.isEmpty(this.qaList)) {
            showShortToast("没有题目信息");
            clearAndFinish();
            return;
        }

        // Clamps an index that is past the end, for example 4 in a list that shrank to 4 items
        // after a delete becomes 3; the next check lifts negative values to 0.
        if (currentIndex >= this.qaList.size()) {
            currentIndex = this.qaList.size() - 1;
        }

        currentIndex = currentIndex<0?0:currentIndex;

        this.currentQa = this.qaList.get(currentIndex);
        tvIndex.setText("第" + (currentIndex + 1) + "/" + this.qaList.size() + "题");

        // All options are reset to normal before marking, so no colours or icons carry over from
        // the previous question.
        setOptionState(STATE_NORMAL, OPTION_A);
        setOptionState(STATE_NORMAL, OPTION_B);
        setOptionState(STATE_NORMAL, OPTION_C);
        setOptionState(STATE_NORMAL, OPTION_D);

        // Options are only for display here, not for answering, so their rows are made
        // non-clickable.
        rlAnswerA.setClickable(false);
        rlAnswerB.setClickable(false);
        rlAnswerC.setClickable(false);
        rlAnswerD.setClickable(false);
        rlException.setVisibility(View.GONE);

        // 设置问题的内容
        tvQuestion.setText(Html.fromHtml(this.currentQa.getQuestion(), imageGetter, new HtmlTagHandler(activity, -1)));
        tvQuestion.setMovementMethod(LinkMovementMethod.getInstance());
        this.rlAnswerA.setVisibility(View.VISIBLE);
        this.tvAnswerA.setText(Html.fromHtml(this.currentQa.getAnswerA(), imageGetter, new HtmlTagHandler(activity, -1)));
        tvAnswerA.setMovementMethod(LinkMovementMethod.getInstance());
        rlAnswerB.setVisibility(View.VISIBLE);
        this.tvAnswerB.setText(Html.fromHtml(this.currentQa.getAnswerB(), imageGetter, new HtmlTagHandler(activity, -1)));
        tvAnswerB.setMovementMethod(LinkMovementMethod.getInstance());

        // Options C and D are optional: they show only when their text is non-empty, and
        // playAnswerAnim later reads this visibility to decide whether to animate them.
        if (!TextUtils.isEmpty(this.currentQa.getAnswerC())) {
            rlAnswerC.setVisibility(View.VISIBLE);
            this.tvAnswerC.setText(Html.fromHtml(this.currentQa.getAnswerC(), imageGetter, new HtmlTagHandler(activity, -1)));
        } else {
            rlAnswerC.setVisibility(View.GONE);
        }
        tvAnswerC.setMovementMethod(LinkMovementMethod.getInstance());

        if (!TextUtils.isEmpty(this.currentQa.getAnswerD())) {
            rlAnswerD.setVisibility(View.VISIBLE);
            this.tvAnswerD.setText(Html.fromHtml(this.currentQa.getAnswerD(), imageGetter, new HtmlTagHandler(activity, -1)));
        } else {
            rlAnswerD.setVisibility(View.GONE);
        }
        tvAnswerD.setMovementMethod(LinkMovementMethod.getInstance());

        // The collect button label reflects the DAO's current favourite state for this question
        // id.
        boolean e1 = QaRecordDao.getInstance(this.activity).isCollected(this.currentQa.getQaId());
        this.btnCollect.setText(e1 ? "取消收藏" : "收藏");

        this.rlException.setVisibility(View.VISIBLE);
        this.tvRightAns.setText(this.currentQa.getRightAnswer());
        String myAnswer = this.currentQa.getMyAnswer();

        this.tvMyAnswer.setText(TextUtils.isEmpty(myAnswer) ? "未作答" : myAnswer);

        // 设置解析的文本
        this.tvExplain.setText(Html.fromHtml(this.currentQa.getExplanation(), imageGetter, new HtmlTagHandler(activity, -1)));
        tvExplain.setMovementMethod(LinkMovementMethod.getInstance());

        // Only single-choice questions get marked: the right letter turns green, and a different
        // non-empty answer of the user's, such as "C" against a right answer of "A", turns red.
        if (this.questionType == QuestionType.DAN_XUAN) {
            String rightAnswer = this.currentQa.getRightAnswer();
            setOptionState(STATE_RIGHT, rightAnswer);
            if (!TextUtils.isEmpty(myAnswer) && !myAnswer.equals(rightAnswer)) {
                setOptionState(STATE_WRONG, myAnswer);
            }
        }

        // The previous and next buttons look disabled at the ends of the list, but they stay
        // clickable; onViewClicked shows a toast there instead.
        if (currentIndex == 0) {
            btnPreQa.setBackgroundResource(R.drawable.selector_shape_nextqa_disable);
        } else {
            btnPreQa.setBackgroundResource(R.drawable.selector_shape_nextqa);
        }

        if (currentIndex >= this.qaList.size() - 1) {
            btnNextQa.setBackgroundResource(R.drawable.selector_shape_nextqa_disable);
        } else {
            btnNextQa.setBackgroundResource(R.drawable.selector_shape_nextqa);
        }

        // Runs last, after C and D visibility has been decided, because it relies on it.
        playAnswerAnim();
    }

    /**
     * Downloads each img source from its URL, scales it relative to the question text size and
     * sets its bounds. It returns null when the URL cannot be opened or the stream does not
     * decode; the stream is closed in finally on every path.
     */
    Html.ImageGetter imageGetter = new Html.ImageGetter() {
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            URL url;
            InputStream is = null;
            try {
                url = new URL(source);
                is = url.openStream();
                drawable = Drawable.createFromStream(is, "");
            } catch (Exception e) {
                e.printStackTrace();
                return drawable;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
            }

            if (drawable == null) {
                return null;
            }

            // Only the question's text size is used for scaling, even when the image belongs to an
            // option or the explanation.
            int textSize = (int) tvQuestion.getTextSize();
            LogUtil.debug("imgGetter tvQuestion width=" + tvQuestion.getMeasuredWidth()//
                    + " tvAnswerAW=" + tvAnswerA.getMeasuredWidth() + " height=" + tvAnswerA.getMeasuredHeight() + " textSizePx=" + textSize);

            int width = ScreenUtil.dip2px(context, drawable.getIntrinsicWidth());
            int height = ScreenUtil.dip2px(context, drawable.getIntrinsicHeight());

            int newWidth1 = width;
            int newHeight1 = height;


            // The ratio is raised to at least 1.5, so every image is enlarged. For example, a text
            // size of 42 px with a converted height of 60 gives 0.7, which is raised to 1.5, so
            // 80×60 becomes 120×90.
            float degree1 = textSize / (height * 1.0f);

            if (degree1 < 1.5f) { // 如果字太小，也要放大图片
                degree1 = 1.5f;
            }

            if (degree1 > 1) {
                newWidth1 = (int) (width * degree1);
                newHeight1 = (int) (height * degree1);
            }

            LogUtil.debug("imgGetter width=" + width + "   height=" + height + " newWidth=" + newWidth1 + "  newHeight="
                    + newHeight1 + "  degree=" + degree1);
            // Html needs explicit bounds to lay out the drawable; an image without bounds would
            // take no space.
            drawable.setBounds(0, 0, newWidth1, newHeight1);
            return drawable;
        }

    };

    @Override
    public void backOnClick(View view) {
        clearAndFinish();
    }

    @Override
    public void onBackPressed() {
        clearAndFinish();
    }

    /**
     * Empties and drops the list before finishing; both back paths go through here.
     */
    public void clearAndFinish() {
        if (this.qaList != null) {
            this.qaList.clear();
        }

        qaList = null;
        finish();
    }

    /**
     * Maps an option letter to its icon, letter and text views; any string that matches no option,
     * including NO_OPTION, leaves the views unchanged.
     */
    private void setOptionState(int state, String qaOption) {
        if (qaOption.equals(OPTION_A)) {
            setOptionViews(state, ivState1, tvIndexA, tvAnswerA);
        } else if (qaOption.equals(OPTION_B)) {
            setOptionViews(state, ivState2, tvIndexB, tvAnswerB);
        } else if (qaOption.equals(OPTION_C)) {
            setOptionViews(state, ivState3, tvIndexC, tvAnswerC);
        } else if (qaOption.equals(OPTION_D)) {
            setOptionViews(state, ivState4, tvIndexD, tvAnswerD);
        } else if (qaOption.equals(NO_OPTION)) {

        }
    }

    /**
     * INVISIBLE rather than GONE keeps the icon's space, so option rows do not shift between
     * states.
     */
    private void setOptionViews(int state, ImageView ivState, TextView tvIndex, TextView tvAnswer) {
        if (state == STATE_WRONG) { // 错
            ivState.setVisibility(View.VISIBLE);
            ivState.setImageResource(R.drawable.icon_choiceqa_wrong);
            tvIndex.setTextColor(context.getResources().getColor(R.color.txt_crazyqa_answrong));
            tvAnswer.setTextColor(context.getResources().getColor(R.color.txt_crazyqa_answrong));
        } else if (state == STATE_RIGHT) { // 对
            ivState.setVisibility(View.VISIBLE);
            ivState.setImageResource(R.drawable.icon_choiceqa_right);
            tvIndex.setTextColor(context.getResources().getColor(R.color.txt_crazyqa_ansright));
            tvAnswer.setTextColor(context.getResources().getColor(R.color.txt_crazyqa_ansright));
        } else {
            ivState.setVisibility(View.INVISIBLE);
            tvIndex.setTextColor(context.getResources().getColor(R.color.txt_crazyqa_ansnormal));
            tvAnswer.setTextColor(context.getResources().getColor(R.color.txt_crazyqa_ansnormal));
        }
    }

    @OnClick(ids = {R.id.btn_next_qa, R.id.btn_pre_qa, R.id.btn_collect, R.id.btn_jiucuo, R.id.btn_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_collect:
                // The state is read before toggling, so the label is set to the opposite of that
                // earlier value.
                boolean collected = QaRecordDao.getInstance(this.activity).isCollected(this.currentQa.getQaId());
                if (collected) {
                    QaRecordDao.getInstance(this.activity).deleteCollect(this.currentQa.getQaId());
                } else {
                    QaRecordDao.getInstance(this.activity).saveCollect(this.currentQa);
                }

                btnCollect.setText(collected ? "收藏" : "取消收藏");
                break;
            case R.id.btn_delete:
                showDeleteDialog();
                break;
            case R.id.btn_jiucuo:
                // Stops a correction once the daily counter under this key reports its limit of 5
                // reached, before the per-question check.
                if (DailyCounter.reachedLimit("crazyqa_jiucuo_day", 5)) {
                    AlertDialogHelper.showMessage(this.activity, "您今天纠错已达到最大次数，今日想继续反馈错误请截图发到关于我们页面的意见反馈QQ群聊。\n纠错是反馈题目有错误，请不要随意乱提交，否则可能会被禁言");
                    break;
                }

                // Each question can be corrected only once per course and question id, as recorded
                // by CorrectionUtil.
                if (CorrectionUtil.hasCorrected(this.currentQa.getCourseEn(), this.currentQa.getQaId())) {
                    showShortToast("该题您已经提交过纠错了，我们会审核您的意见\n您也可以在关于我们页面直接联系客服反馈哟。");
                    break;
                }

                CorrectionDialog.show(activity, true, currentQa.getQaId(), currentQa.getCourseEn(), null);
                break;
            case R.id.btn_next_qa:
                // Moves the index first, then undoes the move at the end. For example, index 4 in
                // a 5-item list becomes 5, fails the size check and is set back to 4 with a toast.
                // A valid move is shown through handler after 10 ms.
                this.currentIndex++;
                if (this.currentIndex < this.qaList.size()) {
                    handler.sendEmptyMessageDelayed(MSG_REFRESH_QA, 10);
                } else {
                    this.currentIndex = this.qaList.size() - 1;
                    showShortToast("已经是最后一题了");
                }
                break;
            case R.id.btn_pre_qa:
                // A decrement to -1 is reset to 0 with a toast instead of refreshing.
                this.currentIndex--;
                if (this.currentIndex >= 0) {
                    handler.sendEmptyMessageDelayed(MSG_REFRESH_QA, 10);
                } else {
                    this.currentIndex = 0;
                    showShortToast("已经是第一题了");
                }
                break;
        }
    }

    /**
     * On confirm, deletes the current question and reloads the list.
     */
    private void showDeleteDialog() {
        AlertDialogHelper.AlertOptions options = new AlertDialogHelper.AlertOptions("确定要删除吗？", true, true, new DialogActionListener() {

            @Override
            public void onSubmit(DialogResult result) {
                // In favourites mode, confirming removes only the favourite; in other modes it
                // deletes the stored record.
                if (collectType == 3) {
                    QaRecordDao.getInstance(activity).deleteCollect(currentQa.getQaId());
                } else {
                    QaRecordDao.getInstance(activity).deleteRecord(currentQa.getQaId());
                }

                // 重新加载列表，下标不变即可
                loadQaList();
                showQuestion();
            }

            @Override
            public void onCancel(DialogResult result) {

            }
        });

        AlertDialogHelper.showAlert(activity, options);
    }

    /**
     * Runs delayed UI work on the main thread: a refresh of the current question, or a single
     * option's state, given by arg1 for the state and obj for the letter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_OPTION:
                    setOptionState(msg.arg1, (String) msg.obj);
                    break;
                case MSG_REFRESH_QA:
                    showQuestion();
                    break;
            }
        }
    };

    /**
     * Fades in the option rows one by one; message codes 101 to 104 stand for options A to D.
     */
    private Handler animHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 101:
                    showWithFade(rlAnswerA);
                    break;
                case 102:
                    showWithFade(rlAnswerB);
                    break;
                case 103:
                    showWithFade(rlAnswerC);
                    break;
                case 104:
                    showWithFade(rlAnswerD);
                    break;
            }
        }
    };

    /**
     * Options A and B always animate, at 0 and 30 ms; C and D animate at 60 and 90 ms only if
     * showQuestion made them visible, so hidden options stay GONE.
     */
    private void playAnswerAnim() {
        rlAnswerA.setVisibility(View.INVISIBLE);
        rlAnswerB.setVisibility(View.INVISIBLE);

        animHandler.sendEmptyMessageDelayed(101, 0);
        animHandler.sendEmptyMessageDelayed(102, 30);

        if (rlAnswerC.getVisibility() == View.VISIBLE) {
            rlAnswerC.setVisibility(View.INVISIBLE);
            animHandler.sendEmptyMessageDelayed(103, 60);
        }

        if (rlAnswerD.getVisibility() == View.VISIBLE) {
            rlAnswerD.setVisibility(View.INVISIBLE);
            animHandler.sendEmptyMessageDelayed(104, 90);
        }
    }

    /**
     * The view has to be made visible first, because playAnswerAnim left it INVISIBLE.
     */
    private void showWithFade(View view) {
        view.setVisibility(View.VISIBLE);
        e.a(new View[]{view}).a(300).I().g();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_crazy_question_detail;
    }

}
