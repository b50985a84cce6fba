/*
 * Opens the crazy QA dialogs on a bare activity and drives their buttons, checking what they save
 * and what they send. Network calls reach a LocalServerRule. server.await waits until a given
 * condition holds, and LocalServer.records gives the bodies an endpoint received. Each test starts
 * with a freshly stored user that carries only a uuid.
 */
package com.elnedex.superclass.crazyqa.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.GridView;

import com.elnedex.superclass.R;
import com.elnedex.superclass.crazyqa.model.course.CQCourseInfo;
import com.elnedex.superclass.crazyqa.util.CorrectionUtil;
import com.elnedex.superclass.crazyqa.util.GradeUtil;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.exp.UserManagerState;
import com.elnedex.superclass.model.userinfo.UserInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import localserver.LocalServer;
import localserver.LocalServerRule;

/**
 * The crazy QA dialogs: reporting a wrong question to the server, and choosing grade, course and
 * area.
 */
@RunWith(RobolectricTestRunner.class)
public class CrazyQaDialogsTest {
    @Rule
    public LocalServerRule server = new LocalServerRule();

    private Activity activity;

    @Before
    public void setUp() {
        // a user as registration at start leaves one
        UserManagerState.reset();
        UserInfo user = new UserInfo();
        user.setUuid("u-crazyqa");
        UserManager.saveUserInfoQuietly(user);
        // A resumed activity to host the dialogs.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void correctionIsPostedAndRememberedPerQuestion() {
        boolean[] submitted = new boolean[1];
        // Correction for question 12 of shuxue; the one-element array lets the lambda raise a flag
        // when the submission completes.
        Dialog dialog = CorrectionDialog.show(activity, true, "12", "shuxue", () -> submitted[0] = true);
        ((EditText) dialog.findViewById(R.id.edt_name)).setText("答案应该是B");
        dialog.findViewById(R.id.btn_submit).performClick();

        // Waits until the server has answered and the callback has set the flag.
        server.await(() -> submitted[0]);
        assertFalse(dialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("纠错提交成功"));
        // The submission is remembered per course and question id, so the same id under yuwen is
        // not marked.
        assertTrue(CorrectionUtil.isCorrectionSubmitted("shuxue", "12"));
        assertFalse(CorrectionUtil.isCorrectionSubmitted("yuwen", "12"));
        // The posted body carries the question id and the typed text as reason.
        assertEquals("12", LocalServer.records("correct").get(0).get("questionId").getAsString());
        assertEquals("答案应该是B", LocalServer.records("correct").get(0).get("reason").getAsString());
    }

    @Test
    public void emptyCorrectionIsNotSent() {
        // The callback is null here, which this path allows because nothing is sent.
        Dialog dialog = CorrectionDialog.show(activity, true, "12", "shuxue", null);
        // Submitting empty text only shows a toast; the dialog stays open and the correct endpoint
        // receives nothing.
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals("您还没有输入内容哦", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(LocalServer.records("correct").isEmpty());
    }

    @Test
    public void gradeAndSemesterAreKept() {
        boolean[] committed = new boolean[1];
        // Grade 10 with the lower semester is committed. The dialog closes and the callback runs.
        // Grade 10 is then read back as school stage 3, semester 2 and the name 高一.
        Dialog dialog = CQSelecteGradeDialog.showGradeDialog(activity, () -> committed[0] = true);
        dialog.findViewById(R.id.btn_grade10).performClick();
        dialog.findViewById(R.id.btn_semester_down).performClick();
        dialog.findViewById(R.id.btn_commit).performClick();

        assertTrue(committed[0]);
        assertFalse(dialog.isShowing());
        assertEquals(10, GradeUtil.getGrade());
        assertEquals(3, GradeUtil.getSchoolStage());
        assertEquals(2, GradeUtil.getSemester());
        assertEquals("高一", GradeUtil.getGradeName(GradeUtil.getCurrentGrade()));
    }

    @Test
    public void chosenCourseIsKept() {
        List<CQCourseInfo> courses = Arrays.asList(new CQCourseInfo("yuwen", "语文"), new CQCourseInfo("wuli", "物理"));
        CQCourseInfo[] chosen = new CQCourseInfo[1];
        // The callback receives the chosen course object itself.
        Dialog dialog = CQSelecteCourseDialog.showCourseDialog(activity, courses, course -> chosen[0] = course);
        GridView grid = dialog.findViewById(R.id.gv_courses);
        assertEquals(2, grid.getAdapter().getCount());
        // Clicks position 1 (id 1). This passes wuli to the callback, closes the dialog and saves
        // wuli under key_cursel_courseen in the file_grade prefs.
        grid.performItemClick(null, 1, 1);

        assertSame(courses.get(1), chosen[0]);
        assertFalse(dialog.isShowing());
        assertEquals("wuli", activity.getSharedPreferences("file_grade", Context.MODE_PRIVATE)
                .getString("key_cursel_courseen", ""));
    }

    @Test
    public void areaDialogClosesWhenNoAreaListCanBeRead() {
        // Both listener callbacks are left empty; only the closing and the toast are checked.
        Dialog dialog = SelectAreaDialog.showAreaDialog(activity, new SelectAreaDialog.AreaDialogListener() {
            @Override
            public void loadingDialog(boolean toShow) {
            }

            @Override
            public void onDismiss() {
            }
        });
        // the area list comes from the server through the app's blanked crypto
        server.await(() -> !dialog.isShowing());
        // When no area list can be read, the dialog dismisses itself and shows the network-failure
        // toast.
        assertEquals("赛区获取失败，请检查网络重试", ShadowToast.getTextOfLatestToast());
    }
}
