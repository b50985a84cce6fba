package com.elnedex.superclass.crazyqa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elnedex.superclass.R;
import com.elnedex.superclass.crazyqa.util.GradeUtil;
import com.elnedex.superclass.crazyqa.util.CourseHelper;
import com.elnedex.superclass.crazyqa.model.course.CQCourseInfo;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.exp.UserManagerState;
import com.elnedex.superclass.model.userinfo.UserInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServerRule;

/**
 * The crazy QA screens: answering (question groups come from the server through the blanked
 * crypto) and the lists of saved questions.
 */
@RunWith(RobolectricTestRunner.class)
public class CrazyQaActivityTest {
    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Before
    public void setUp() {
        // a user as registration at start leaves one
        UserManagerState.reset();
        UserInfo user = new UserInfo();
        user.setUuid("u-crazyqa");
        UserManager.saveUserInfoQuietly(user);
    }

    @Test
    public void questionGroupThatCannotBeFetchedClosesTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrazyQaActivity.class)
                .putExtra(CrazyQaActivity.KEY_COURSE, new CQCourseInfo("shuxue", "数学"))
                .putExtra(CrazyQaActivity.KEY_QATYPE, "dan_xuan");
        CrazyQaActivity activity = Robolectric.buildActivity(CrazyQaActivity.class, intent).setup().get();
        // the draft sheet opens over the question and back closes it first
        activity.findViewById(R.id.btn_draft).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.draft_view).getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.draft_view).getVisibility());

        server.await(activity::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("题目id获取失败"));
    }

    /**
     * The course list is cached from an encrypted server answer that can't be read here, so the
     * list of saved questions stops where its code takes the first course of an empty list.
     */
    @Test
    public void collectListNeedsTheCourseList() {
        try {
            Robolectric.buildActivity(CrazyCollectListActivity.class,
                    new Intent().putExtra(CrazyCollectListActivity.KEY_COLLECT_TYPE, CrazyCollectListActivity.TYPE_WRONG))
                    .setup();
            fail("expected the empty course list to stop the screen");
        } catch (IndexOutOfBoundsException expected) {
            assertTrue(CourseHelper.loadCourseList(GradeUtil.getGradeCode(), GradeUtil.getStage()).isEmpty());
        }
    }

    @Test
    public void detailScreenWithoutSavedQuestionsCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrazyQuestionDetailActivity.class)
                .putExtra("key_first_index", 0)
                .putExtra("key_course_info", new CQCourseInfo("yuwen", "语文"))
                .putExtra("key_qatype_name", "dan_xuan")
                .putExtra("key_collect_type", CrazyCollectListActivity.TYPE_FAVORITE);
        CrazyQuestionDetailActivity detail = Robolectric.buildActivity(CrazyQuestionDetailActivity.class, intent)
                .setup().get();
        assertTrue(detail.isFinishing());
        assertEquals("没有题目信息", ShadowToast.getTextOfLatestToast());
    }
}
