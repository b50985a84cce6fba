/*
 * Robolectric tests of the encyclopedia screens, which pass a BaiKePart or BaiKeSubCat between
 * activities as intent extras. Each later screen is built from the intent the previous one
 * started, read with shadowOf(...).getNextStartedActivity, so the tests follow the real
 * navigation: sub-category list, rules dialog, quiz, result dialog, review pager. The quiz clock
 * is advanced with GameTestUtil.idleFor, and 32000 ms exceeds one 30-second question limit.
 */
package com.elnedex.superclass.games.xbbaike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.elnedex.superclass.R;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.games.GameTestUtil;
import com.elnedex.superclass.games.xbbaike.model.BaiKePart;
import com.elnedex.superclass.games.xbbaike.model.BaiKeSubCat;
import com.elnedex.superclass.games.xbbaike.model.XueBaQuestion;
import com.elnedex.superclass.games.xbbaike.prefs.ScoreGoldStore;
import com.elnedex.superclass.games.xbbaike.view.DescriptionDialogs;
import com.elnedex.superclass.games.xbbaike.view.PauseDialogs;
import com.elnedex.superclass.games.xbbaike.view.ResultDialogs;
import com.elnedex.superclass.games.xbbaike.view.XueBaQAView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The encyclopedia chain: a part's sub-categories, the rules of one, its timed quiz, the result
 * and the review of the answers.
 */
@RunWith(RobolectricTestRunner.class)
public class BaiKeChainTest {

    @Before
    public void setUp() throws Exception {
        GameTestUtil.freshUser(0);
    }

    @Test
    public void partSubcategoryQuizResultAndReview() {
        Intent partIntent = new Intent(RuntimeEnvironment.getApplication(), BaiKeSubcatActivity.class)
                .putExtra(BaiKeSubcatActivity.EXTRA_PART_KEY, new BaiKePart(4, "名著", 0xff336699));
        BaiKeSubcatActivity subcats = Robolectric.buildActivity(BaiKeSubcatActivity.class, partIntent).setup().get();
        ListView list = (ListView) subcats.findViewById(R.id.list_view);
        // Part 4 lists 11 rows, and row 0 is 红楼梦, category 11.
        assertEquals(11, list.getCount());
        // A category not yet played shows its reward.
        assertTrue(GameTestUtil.texts(list.getChildAt(0)).contains("过关奖励40学币"));

        // 红楼梦 (category 11) has rules: they are shown first, then its quiz opens.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Tapping a row with rules shows the rules dialog first. Continue then starts
        // BaiKeGameActivity with the sub-category as a serializable extra.
        DescriptionDialogs.DescriptionDialog rules = (DescriptionDialogs.DescriptionDialog) ShadowDialog.getLatestDialog();
        assertTrue(rules.contentView.getText().toString().contains("红楼梦"));
        rules.continueButton.performClick();
        Intent quizIntent = shadowOf(subcats).getNextStartedActivity();
        assertEquals("11", ((BaiKeSubCat) quizIntent.getSerializableExtra(BaiKeGameActivity.KEY_BAIKE_SUBCAT)).getCateId());

        // Building the quiz from the started intent gives it exactly the sub-category the list
        // passed on.
        BaiKeGameActivity quiz = Robolectric.buildActivity(BaiKeGameActivity.class, quizIntent).setup().get();
        XueBaQAView qa = (XueBaQAView) quiz.findViewById(R.id.qa_view);
        List<XueBaQuestion> questions = qa.questions;
        // Five questions with a pass mark of 3 right answers.
        assertEquals(5, questions.size());
        assertEquals("过关条件：答对3题", ((TextView) quiz.findViewById(R.id.tv_pass_score)).getText().toString());
        for (int i = 0; i < questions.size(); i++) {
            // For a right option from 1 to 4, right % 4 + 1 is another option in that range: 4
            // gives 1, 2 gives 3.
            int right = questions.get(i).getRight();
            // The last one is answered wrong.
            int pick = i < 4 ? right : right % 4 + 1;
            qa.onAnswer(String.valueOf(pick));
            // 1100 ms per answer lets the quiz move to the next question before the next onAnswer.
            GameTestUtil.idleFor(1100);
        }

        ResultDialogs.ResultDialog result = (ResultDialogs.ResultDialog) ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        // Passed with 4 of 5: 80 points and the category's 40 gold, paid once.
        assertEquals(80, ScoreGoldStore.getScore("11"));
        assertEquals(40, UserManager.getGold2());

        // The detail button starts ShengXueDetailActivity, and the review built from that intent
        // labels each page as (index/total).
        result.detailButton.performClick();
        Intent reviewIntent = shadowOf(quiz).getNextStartedActivity();
        ShengXueDetailActivity review = Robolectric.buildActivity(ShengXueDetailActivity.class, reviewIntent).setup().get();
        assertEquals("(1/5)", review.indexView.getText().toString());
        // Next moves one page, and idle lets the page change reach the label.
        review.nextButton.performClick();
        GameTestUtil.idle();
        assertEquals("(2/5)", review.indexView.getText().toString());
        // Swiping the pager moves the index label too.
        review.viewPager.setCurrentItem(3);
        assertEquals("(4/5)", review.indexView.getText().toString());
    }

    @Test
    public void healthKnowledgeOpensItsOwnCategory() {
        Intent partIntent = new Intent(RuntimeEnvironment.getApplication(), BaiKeSubcatActivity.class)
                .putExtra(BaiKeSubcatActivity.EXTRA_PART_KEY, new BaiKePart(6, "生活", 0xff336699));
        BaiKeSubcatActivity subcats = Robolectric.buildActivity(BaiKeSubcatActivity.class, partIntent).setup().get();
        ListView list = (ListView) subcats.findViewById(R.id.list_view);
        // Row 8 of part 6 shows its rules text as the whole dialog content.
        list.performItemClick(list.getChildAt(8), 8, 8);
        DescriptionDialogs.DescriptionDialog rules = (DescriptionDialogs.DescriptionDialog) ShadowDialog.getLatestDialog();
        assertEquals("健康是人生的第一财富!", rules.contentView.getText().toString());

        // Part 9's second medicine-and-health category opens its own questions, not the first's.
        Intent part9 = new Intent(RuntimeEnvironment.getApplication(), BaiKeSubcatActivity.class)
                .putExtra(BaiKeSubcatActivity.EXTRA_PART_KEY, new BaiKePart(9, "职业", 0xff336699));
        BaiKeSubcatActivity careers = Robolectric.buildActivity(BaiKeSubcatActivity.class, part9).setup().get();
        ListView careerList = (ListView) careers.findViewById(R.id.list_view);
        // The row view comes from the adapter because getChildAt only holds rows currently laid
        // out.
        careerList.performItemClick(careerList.getAdapter().getView(11, null, careerList), 11, 11);
        Intent quizIntent = shadowOf(careers).getNextStartedActivity();
        assertEquals("99", ((BaiKeSubCat) quizIntent.getSerializableExtra(BaiKeGameActivity.KEY_BAIKE_SUBCAT)).getCateId());
    }

    @Test
    public void countdownGoesOnAfterLeavingAndComingBack() {
        Intent quizIntent = new Intent(RuntimeEnvironment.getApplication(), BaiKeGameActivity.class)
                .putExtra(BaiKeGameActivity.KEY_BAIKE_SUBCAT, new BaiKeSubCat("红楼梦", "11", false, 40));
        ActivityController<BaiKeGameActivity> controller = Robolectric.buildActivity(BaiKeGameActivity.class, quizIntent).setup();
        XueBaQAView qa = (XueBaQAView) controller.get().findViewById(R.id.qa_view);
        // The quiz goes through a full pause, stop, restart and resume cycle, and its countdown
        // must still run afterwards.
        controller.pause().stop().restart().start().resume();

        // 32 s is past the 30 s limit of the first question, so the index moves from 0 to 1.
        GameTestUtil.idleFor(32000);
        assertEquals(1, qa.getCurIndex());
    }

    @Test
    public void backPausesTheQuizAndTimeOutMovesOn() {
        Intent quizIntent = new Intent(RuntimeEnvironment.getApplication(), BaiKeGameActivity.class)
                .putExtra(BaiKeGameActivity.KEY_BAIKE_SUBCAT, new BaiKeSubCat("红楼梦", "11", false, 40));
        BaiKeGameActivity quiz = Robolectric.buildActivity(BaiKeGameActivity.class, quizIntent).setup().get();
        XueBaQAView qa = (XueBaQAView) quiz.findViewById(R.id.qa_view);

        // Back opens the pause dialog instead of leaving the quiz.
        quiz.onBackPressed();
        PauseDialogs.PauseDialog pause = (PauseDialogs.PauseDialog) ShadowDialog.getLatestDialog();
        assertTrue(pause.isShowing());
        // Continue resumes play, so the wait below can time the question out.
        pause.continueButton.performClick();

        // 30 seconds without an answer: the question is answered with nothing and play moves on.
        GameTestUtil.idleFor(32000);
        assertEquals("时间到,下一题", ShadowToast.getTextOfLatestToast());
        assertEquals(1, qa.getCurIndex());
        // A timed-out question counts as answered with nothing, so no right answers are recorded.
        assertEquals(0, qa.getRightAnswerNum());
    }
}
