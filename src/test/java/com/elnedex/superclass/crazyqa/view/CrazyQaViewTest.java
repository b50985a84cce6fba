/*
 * Exercises the question-group view on its own, hosted by a bare activity. Each test parses a
 * group from JSON with Gson and binds it together with a listener that logs each callback as a
 * short string. It then clicks the view's options and buttons. The step to the next question is
 * posted, so the tests idle the main looper briefly before checking which question is current. The
 * final score is a whole number out of 100 based on all entries in the list.
 */
package com.elnedex.superclass.crazyqa.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elnedex.superclass.R;
import com.elnedex.superclass.crazyqa.model.OtherQuestionInfo;
import com.elnedex.superclass.crazyqa.model.QuestionInfoResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Answering a group of questions: an option is graded once, and moving on too fast without
 * answering is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CrazyQaViewTest {

    @Test
    public void questionsAreGradedAndWorkedThroughInOrder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CrazyQaView view = new CrazyQaView(activity);
        // Two dan_xuan questions whose right answer is B, so clicking B is correct and clicking A
        // is wrong.
        QuestionInfoResult<OtherQuestionInfo> group = new Gson().fromJson("{\"questionType\":\"dan_xuan\",\"list\":["
                + "{\"id\":1,\"question\":\"1+1=?\",\"answerA\":\"1\",\"answerB\":\"2\",\"rightAnswer\":\"B\"},"
                + "{\"id\":2,\"question\":\"2+2=?\",\"answerA\":\"3\",\"answerB\":\"4\",\"rightAnswer\":\"B\"}]}",
                new TypeToken<QuestionInfoResult<OtherQuestionInfo>>() { }.getType());
        List<String> events = new ArrayList<>();
        // Binding shows question 1 at once, which is why shown1 leads the event list.
        view.bindQuestions(activity, group, record(events));

        // Next before answering is refused with a toast, and the index stays at 0.
        view.findViewById(R.id.btn_next_qa).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("学习诚可贵"));
        assertEquals(0, view.getCurIndex());

        // Choosing B grades question 1 as correct and locks the other options, seen in A no longer
        // being clickable.
        view.findViewById(R.id.rl_answer_b).performClick();
        assertFalse(view.findViewById(R.id.rl_answer_a).isClickable());
        view.findViewById(R.id.btn_next_qa).performClick();
        // The move to question 2 is posted, so 20 ms of idling is needed before the current
        // question changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertSame(group.getList().get(1), view.getCurQuestionInfo());

        // A is wrong for question 2, and the error-report link then logs report2.
        view.findViewById(R.id.rl_answer_a).performClick();
        view.findViewById(R.id.tv_jiucuo).performClick();
        // Next on the last question finishes the group instead of moving on.
        view.findViewById(R.id.btn_next_qa).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));

        // Each question is shown before it is graded, the report follows its grade, and finished
        // comes last.
        assertEquals("[shown1, answered1:true, shown2, answered2:false, report2, finished]", events.toString());
        // One correct out of two gives 50.
        assertEquals(50, view.getScore());
    }

    @Test
    public void typedTextIsNotReportedAsCorrectAndTheChosenOptionIsGraded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CrazyQaView view = new CrazyQaView(activity);
        QuestionInfoResult<OtherQuestionInfo> group = new Gson().fromJson("{\"questionType\":\"ting_li\",\"list\":["
                + "{\"id\":1,\"question\":\"1+1=?\",\"answerA\":\"1\",\"answerB\":\"2\",\"rightAnswer\":\"B\"}]}",
                new TypeToken<QuestionInfoResult<OtherQuestionInfo>>() { }.getType());
        List<String> events = new ArrayList<>();
        view.bindQuestions(activity, group, record(events));

        ((EditText) view.findViewById(R.id.edt_input_answer)).setText("3");
        assertTrue(view.findViewById(R.id.btn_submit_qa).isClickable());
        // Picking A is still graded as an option and logged as wrong; the typed text produced no
        // answered event of its own.
        view.findViewById(R.id.rl_answer_a).performClick();
        assertEquals("[shown1, answered1:false]", events.toString());
    }

    /**
     * Logs each callback with the question id, so a whole run can be compared as one list string.
     */
    private static CrazyQaView.QuestionListener record(List<String> events) {
        return new CrazyQaView.QuestionListener() {
            @Override
            public void onQuestionShown(OtherQuestionInfo info) {
                events.add("shown" + info.getId());
            }

            @Override
            public void onAnswerResult(OtherQuestionInfo info, boolean isCorrect) {
                events.add("answered" + info.getId() + ":" + isCorrect);
            }

            @Override
            public void onFinished(QuestionInfoResult question) {
                events.add("finished");
            }

            @Override
            public void onErrorReport(OtherQuestionInfo info) {
                events.add("report" + info.getId());
            }
        };
    }

    @Test
    public void previousGoesBackAndANullEntryLeavesTheScoreWhole() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CrazyQaView view = new CrazyQaView(activity);
        // The third list item is a JSON null, so the group holds three entries, one of them null.
        QuestionInfoResult<OtherQuestionInfo> group = new Gson().fromJson("{\"questionType\":\"dan_xuan\",\"list\":["
                + "{\"id\":1,\"question\":\"1+1=?\",\"answerA\":\"1\",\"answerB\":\"2\",\"rightAnswer\":\"B\"},"
                + "{\"id\":2,\"question\":\"2+2=?\",\"answerA\":\"3\",\"answerB\":\"4\",\"rightAnswer\":\"B\"},null]}",
                new TypeToken<QuestionInfoResult<OtherQuestionInfo>>() { }.getType());
        List<String> events = new ArrayList<>();
        view.bindQuestions(activity, group, record(events));

        view.findViewById(R.id.rl_answer_b).performClick();
        view.findViewById(R.id.btn_next_qa).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // Previous goes back to the very same object as the first entry.
        view.findViewById(R.id.btn_pre_qa).performClick();
        assertSame(group.getList().get(0), view.getCurQuestionInfo());

        // B is clicked again on question 1 before moving forward a second time.
        view.findViewById(R.id.rl_answer_b).performClick();
        view.findViewById(R.id.btn_next_qa).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        view.findViewById(R.id.rl_answer_a).performClick();
        view.findViewById(R.id.btn_next_qa).performClick();
        // The longer 40 ms idle lets the posted steps after question 2 run before finished is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        assertTrue(events.contains("finished"));
        // 33 is one correct answer out of three entries: the null entry counts in the total (100 /
        // 3 → 33).
        assertEquals(33, view.getScore());
    }
}
