/*
 * Runs an online quiz session for one course and question type taken from the intent extras.
 * Without a network the activity closes. Otherwise loadQuestionGroup gets question ids, preferring
 * ones QuestionCache still holds for the last group and asking the server for a group otherwise,
 * and loadQuestionDetails fetches those questions and binds them to CrazyQaView. The view reports
 * back through qaViewListener: each shown question is recorded, saved to QaRecordDao and triggers
 * a daily experience attempt, and a finished batch starts the next load. The collect button
 * toggles the favorite state of the current question within a count limit.
 */
package com.elnedex.superclass.crazyqa.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.callback.RequestCallback;
import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.config.DailyCounter;
import com.brinotia.base.util.CollectionUtils;
import com.brinotia.base.util.DebugLog;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.net.NetworkUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.ad.AdManager;
import com.elnedex.superclass.crazyqa.db.QaRecordDao;
import com.elnedex.superclass.crazyqa.model.OtherQuestionInfo;
import com.elnedex.superclass.crazyqa.model.QAGroup;
import com.elnedex.superclass.crazyqa.model.QuestionInfoResult;
import com.elnedex.superclass.crazyqa.model.QuestionType;
import com.elnedex.superclass.crazyqa.model.TiWangConfig;
import com.elnedex.superclass.crazyqa.model.course.CQCourseInfo;
import com.elnedex.superclass.crazyqa.util.CorrectionUtil;
import com.elnedex.superclass.crazyqa.util.QuestionCache;
import com.elnedex.superclass.crazyqa.view.CrazyQaView;
import com.elnedex.superclass.crazyqa.view.DraftView;
import com.elnedex.superclass.crazyqa.view.dialog.CorrectionDialog;
import com.elnedex.superclass.exp.ExpTaskManager;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.model.level.ExpTaskType;
import com.elnedex.superclass.model.userinfo.OtherInfo;
import com.elnedex.superclass.server.myrequst.ServerUtil;
import com.elnedex.superclass.view.dialog.AlertDialogHelper;

@SuppressLint("NewApi")
public class CrazyQaActivity extends AppBaseActivity {

    /**
     * KEY_COURSE carries a serialized CQCourseInfo, and KEY_QATYPE carries a type name that
     * QuestionType.getQuestionType resolves.
     */
    public static final String KEY_COURSE = "key_course";
    public static final String KEY_QATYPE = "key_qatype";
    @BindView(viewId = R.id.qa_view)
    CrazyQaView qaView;
    @BindView(viewId = R.id.btn_collect)
    TextView collectButton;
    @BindView(viewId = R.id.draft_view)
    DraftView draftView;
    @BindView(viewId = R.id.rl_ad)
    RelativeLayout adLayout;
    private CQCourseInfo course;
    private QuestionType questionType;
    private QuestionInfoResult questionInfoResult;
    /**
     * These callbacks come from CrazyQaView. Every handler reads course and questionType, which
     * onCreate sets before any questions are bound.
     */
    CrazyQaView.QuestionListener qaViewListener = new CrazyQaView.QuestionListener() {
        @Override
        public void onQuestionShown(OtherQuestionInfo questionInfo) {
            // The button label follows the collected flag of each newly shown question.
            collectButton.setText(questionInfo.isCollected ? "已收藏" : "收藏");
            QuestionCache.recordQuestionShown("" + questionInfo.getId(),
                    course.getCourse(), questionType.getTypeName());
            // Every shown question is saved as a non-favorite record (final argument false), which
            // is what the answer-history list is built from.
            QaRecordDao.getInstance(activity).saveOtherQuestion(questionInfo,
                    questionType.getTypeName(), course.getCourse(), course.getCourseCn(), false);
            addDailyExp();
        }

        @Override
        public void onAnswerResult(OtherQuestionInfo result, boolean isRight) {
            DebugLog.print("answerOneQues isRight=" + isRight + "  " +
                    "questionInfo.isRight=" + result.isRight());
            // Only for single-choice and true/false types is the answered question saved again,
            // with the same arguments as when it was shown.
            if (questionType == QuestionType.DAN_XUAN
                    || questionType == QuestionType.PAN_DUAN) {
                QaRecordDao.getInstance(activity).saveOtherQuestion(result,
                        questionType.getTypeName(), course.getCourse(), course.getCourseCn(), false);
            }
        }

        @Override
        public void onFinished(QuestionInfoResult result) {
            // A finished batch immediately requests the next set of question ids, so batches chain
            // one after another.
            loadQuestionGroup();
        }

        @Override
        public void onErrorReport(OtherQuestionInfo result) {
            // When DailyCounter reports the limit of 5 reached for this key, only an explanatory
            // message is shown and no report can be made.
            if (DailyCounter.reachedLimit("crazyqa_jiucuo_day", 5)) {
                AlertDialogHelper.showMessage(activity, "您今天纠错已达到最大次数，"
                        + "今日想继续反馈错误请截图发到关于我们页面的意见反馈QQ群聊。\n"
                        + "纠错是反馈题目有错误，请不要随意乱提交，否则可能会被禁言");
            } else {
                // A question already reported for this course is turned away with a toast before
                // any dialog opens.
                if (CorrectionUtil.isCorrectionSubmitted(course.getCourse(),
                        "" + result.getId())) {
                    showShortToast("该题您已经提交过纠错了，我们会审核您的意见\n"
                            + "您也可以在关于我们页面直接联系客服反馈哟。");
                    return;
                }

                // The question id is passed as a string together with the course code.
                CorrectionDialog.show(activity, true,
                        "" + result.getId(), course.getCourse(), null);
            }
        }
    };
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            int what = message.what;
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_crazy_qa;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        course = (CQCourseInfo) getIntent().getSerializableExtra(KEY_COURSE);
        questionType = QuestionType.getQuestionType(getIntent().getStringExtra(KEY_QATYPE));
        setStrictMode();
        checkNetworkAndLoad();
    }

    private void setStrictMode() {
        // permitAll lifts every StrictMode thread check, so disk or network work on the main
        // thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    // 检查有无网，并加载问题
    private void checkNetworkAndLoad() {
        // The activity closes at once without a connection, because question details are always
        // fetched from the server.
        if (!NetworkUtil.isConnected(activity)) {
            showLongToast("请连接网络后再答题");
            finish();
            return;
        }
        loadQuestionGroup();
    }

    // 获取题目id
    private void loadQuestionGroup() {
        String courseStr = course.getCourse();
        // The lowercased type name is used for both the cache lookup and the server request, while
        // the DAO saves use getTypeName as returned.
        String typeName = questionType.getTypeName().toLowerCase();
        // The loading dialog opened here is closed on every terminal path: group failure, an empty
        // id result, and both outcomes of the detail request.
        showLoadingDialog();
        // Ids still cached for the last group are used first. The server is asked only when none
        // are left, and it receives the last group's current id, or null when no group is cached.
        QAGroup lastQaGroup = QuestionCache.getQaGroup(courseStr, typeName);
        String questionIds = QuestionCache.getCachedQuestionIds(lastQaGroup, courseStr, typeName);
        if (!TextUtils.isEmpty(questionIds)) {
            loadQuestionDetails(questionIds);
            return;
        }
        ServerUtil.reqQuestionGroupList(courseStr, typeName,
                lastQaGroup == null ? null : lastQaGroup.getCurrentGroupId() + "",
                new RequestCallback<QAGroup>() {
                    @Override
                    public void onSuccess(QAGroup qaGroup) {
                        // The new group goes through the same cache helper to produce ids, and an
                        // empty result ends the activity.
                        String questionIds = QuestionCache.getCachedQuestionIds(qaGroup,
                                courseStr, typeName);
                        if (!TextUtils.isEmpty(questionIds)) {
                            loadQuestionDetails(questionIds);
                        } else {
                            disMissLoadingDialog();
                            showLongToast("题目id未获取到，请重试");
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        // A failed id request closes the activity. A failed detail request, by
                        // contrast, only shows a toast and leaves the screen open.
                        disMissLoadingDialog();
                        showLongToast("题目id获取失败，错误码：" + errorCode);
                        finish();
                    }
                });
    }

    // 加载问题
    private void loadQuestionDetails(String questionIds) {
        ServerUtil.getQaDetailList(course.getCourse(), questionIds,
                new RequestCallback<QuestionInfoResult<OtherQuestionInfo>>() {

                    @Override
                    public void onSuccess(QuestionInfoResult<OtherQuestionInfo> questionInfoResult) {
                        disMissLoadingDialog();
                        // Binding requires a non-empty list whose first element is also non-null.
                        // Otherwise only a toast is shown and the screen stays without questions.
                        if (questionInfoResult == null
                                || CollectionUtils.isEmpty(questionInfoResult.getList())
                                || questionInfoResult.getList().get(0) == null) {
                            showLongToast("未获取到题目数据，请在关于我们页面加意见反馈群反馈");
                        } else {
                            // qaViewListener is handed to the view here, and from then on the view
                            // drives saves, experience and the next load.
                            qaView.bindQuestions(activity, questionInfoResult, qaViewListener);
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        disMissLoadingDialog();
                        showLongToast("题目列表获取失败，错误码：" + errorCode);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad container is shown only when AdManager reports an ad was displayed, and onPause
        // cleans it up again.
        boolean showAd = AdManager.getInstance().showNativeExpressView(activity, adLayout);
        adLayout.setVisibility(showAd ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.getInstance().cleanNativeExpressView(activity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // qaView is null-checked before its media player is released.
        if (qaView != null) {
            qaView.releasePlayer();
        }
    }

    @OnClick(ids = {R.id.btn_collect, R.id.btn_draft})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_collect) {
            toggleCollect();
        } else if (id == R.id.btn_draft) {
            draftView.show();
        }
    }

    /**
     * Flips the current question's collected flag and mirrors it in the DAO and the button label.
     * Removing always goes through. Adding is refused once getCollectCount reaches the limit,
     * which is MAX_COLLECTNUM_VIP when UserManager.isCheckDisabled() is true and MAX_COLLECTNUM
     * otherwise.
     */
    private void toggleCollect() {
        OtherQuestionInfo info = qaView.getCurQuestionInfo();
        QaRecordDao dao = QaRecordDao.getInstance(activity);
        if (info.isCollected) {
            dao.deleteCollect("" + info.getId());
            showLongToast("已取消收藏该题");
            collectButton.setText("收藏");
            info.isCollected = false;
        } else {
            int count = dao.getCollectCount();
            int maxCollectNum = UserManager.isCheckDisabled() ?
                    TiWangConfig.MAX_COLLECTNUM_VIP : TiWangConfig.MAX_COLLECTNUM;
            if (count >= maxCollectNum) {
                showLongToast("VIP用户每科最多收藏" + TiWangConfig.MAX_COLLECTNUM_VIP + "个题目");
            } else {
                // The final argument true stores this save as a favorite, where onQuestionShown
                // passes false.
                info.isCollected = true;
                dao.saveOtherQuestion(info, questionType.getTypeName(),
                        course.getCourse(), course.getCourseCn(), true);
                showLongToast("已成功收藏该题");
                collectButton.setText("已收藏");
            }
        }
    }

    /**
     * The title back button and the system back key both go through handleBack.
     */
    @Override
    public void backOnClick(View v) {
        handleBack();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * An open draft overlay takes the back press first; back finishes the activity only once the
     * overlay is hidden.
     */
    public void handleBack() {
        if (draftView.getVisibility() == View.VISIBLE) {
            draftView.hide();
        } else {
            finish();
        }
    }

    /**
     * This runs on every shown question, and the callback reports whether experience was added and
     * how much.
     */
    private void addDailyExp() {
        ExpTaskManager.addTaskDone(ExpTaskType.qa_crazy, true,
                new ExpTaskManager.ExpTaskCallback() {
                    @Override
                    public void refreshExp(boolean isAddSuccess, int addExp, String failCode) {
                        // Only a successful grant of positive experience shows the level message,
                        // increments the crazy-QA task count, stamps the current time and persists
                        // OtherInfo. A success with 0 experience changes nothing visible.
                        if (isAddSuccess && addExp > 0) {
                            int needExp = UserManager.getUserInfo().getNeedExp();
                            AlertDialogHelper.showMessage(activity, "获得今日答题"
                                    + addExp + "经验\n离下一级还需要" + needExp + "经验值");
                            OtherInfo otherInfo = UserManager.getOtherInfo();
                            otherInfo.taskCrazyQaNum++;
                            otherInfo.taskCrazyQaTime = System.currentTimeMillis();
                            UserManager.saveOtherInfo(otherInfo);
                        }
                        // On failure the toast shows the error code when one is given, and
                        // otherwise a generic network or support message.
                        if (!isAddSuccess) {
                            if (TextUtils.isEmpty(failCode)) {
                                showShortToast("经验值添加失败，请检查网络或联系客服");
                            } else {
                                showShortToast("经验值添加失败，错误码：" + failCode);
                            }
                        }
                        LogUtil.debug("checkAddExp isAddSuccess=" + isAddSuccess
                                + " addExp=" + addExp + " failCode=" + failCode);
                    }

                    @Override
                    public void taskAllDone() {
                        LogUtil.debug("checkAddExp  taskAllDone");
                    }
                });
    }
}
