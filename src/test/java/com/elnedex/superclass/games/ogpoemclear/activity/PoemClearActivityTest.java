/*
 * Robolectric tests that open level 1 of the poem elimination game for a user with zero gold, then
 * drive it by tapping grid cells and hint buttons. The helper swap taps two cells and runs the
 * swap animation to its end so the move takes effect. firstUnsolved, cellShowing and findWrongPair
 * scan game.cellGrid row by row for cells in state NORMAL. setUp rebuilds the activity and the
 * game view before each test, so gold and level progress always start from freshUser(0).
 */
package com.elnedex.superclass.games.ogpoemclear.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.elnedex.superclass.R;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.function.makeMoney.activity.MakeMoneyActivity;
import com.elnedex.superclass.games.GameTestUtil;
import com.elnedex.superclass.games.ogpoemclear.view.PoemClearGameView;
import com.elnedex.superclass.games.ogpoemclear.view.helper.XxxGameViewHelper;
import com.elnedex.superclass.games.view.dialog.PayTipDialog;
import com.elnedex.superclass.games.view.helper.GameType;
import com.elnedex.superclass.view.dialog.AlertDialogHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Poem elimination: swapping two cells puts characters in place; when every cell is right the
 * level is passed and paid once; hints cost gold, and without enough gold the player is sent to
 * earn some.
 */
@RunWith(RobolectricTestRunner.class)
public class PoemClearActivityTest {

    private PoemClearActivity activity;
    private PoemClearGameView game;

    @Before
    public void setUp() throws Exception {
        GameTestUtil.freshUser(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoemClearActivity.class)
                .putExtra(PoemClearActivity.EXTRA_SELECT_LEVEL, 1);
        activity = Robolectric.buildActivity(PoemClearActivity.class, intent).setup().get();
        // The game view is found by its layout id and cast, and the tests read its package-visible
        // fields (poemClear, cellGrid, firstSelected) directly.
        game = (PoemClearGameView) activity.findViewById(R.id.xxlgameview);
    }

    @Test
    public void swapsSolveThePoemAndPassTheLevel() {
        assertEquals("静夜思", game.poemClear.getPoemName());
        assertEquals(20, game.gameTextSize);

        // A swap that fits neither cell leaves both unsolved but still counts as a step.
        TextView[] wrong = findWrongPair();
        // findWrongPair guarantees that neither cell's right text matches what the other shows, so
        // this swap can solve neither cell.
        swap(wrong[0], wrong[1]);
        assertEquals(XxxGameViewHelper.State.NORMAL, XxxGameViewHelper.getState(wrong[0]));
        assertEquals(1, game.getCurStep());

        TextView open;
        // Each pass takes the first NORMAL cell in row order and swaps in a cell that shows its
        // right character. The assertion checks that the target turned RIGHT, so every pass solves
        // at least one cell and the loop ends when firstUnsolved returns null.
        while ((open = firstUnsolved()) != null) {
            // Passing open as except keeps the search from returning the cell itself.
            TextView source = cellShowing(XxxGameViewHelper.getRightText(open), open);
            swap(open, source);
            assertEquals(XxxGameViewHelper.State.RIGHT, XxxGameViewHelper.getState(open));
        }
        assertTrue(game.isAllRight());
        assertTrue(activity.passedView.isShowing());
        // First pass pays 0.4 gold per character (at most 10) and opens level 2.
        assertEquals(8, UserManager.getGold2());
        assertEquals(2, UserManager.getUserGameLevel(GameType.PoemXxx));
    }

    @Test
    public void selectionDoesNotOutliveTheLoadedPoem() {
        // A cell is selected, then setData reloads the same poem and rebuilds the grid while that
        // selection is still pending.
        firstUnsolved().performClick();
        game.setData(game.poemClear);
        // The first tap on the new grid selects its cell instead of swapping with a removed one.
        TextView cell = firstUnsolved();
        cell.performClick();
        // firstSelected must be the newly tapped cell, which shows that the earlier selection did
        // not survive the reload.
        assertSame(cell, game.firstSelected);
    }

    @Test
    public void titleHintIsPaidAfterConfirmation() {
        // 150 gold covers the 100-gold title hint.
        UserManager.addGold(150);
        activity.findViewById(R.id.btn_title).performClick();
        PayTipDialog.PayTipView tip = (PayTipDialog.PayTipView) ShadowDialog.getLatestDialog();
        // The tip names the cost; the unit the code passes is blank (hidden).
        assertTrue(tip.detailText.getText().toString().contains("消耗：100"));
        // Confirming charges the hint: 150 − 100 = 50, and the name view then starts with the poem
        // title.
        tip.submitButton.performClick();
        assertEquals(50, UserManager.getGold2());
        assertTrue(((TextView) activity.findViewById(R.id.tv_name)).getText().toString().startsWith("静夜思"));
    }

    @Test
    public void hintWithoutEnoughGoldLeadsToEarningGold() {
        // With 0 gold the translation hint cannot be paid, so an alert stating the 30-gold cost
        // appears in place of a pay tip.
        activity.findViewById(R.id.btn_traslate).performClick();
        AlertDialogHelper.CustomAlertDialog alert = (AlertDialogHelper.CustomAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.detailView.getText().toString().contains("本次需要消耗 30"));
        // Accepting the alert starts MakeMoneyActivity and takes no gold, so the balance stays at
        // 0.
        alert.submitButton.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MakeMoneyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, UserManager.getGold2());
    }

    /**
     * The swap animation is read from the second cell tapped. getTransformation is called once at
     * now to start it, then at now + 1000, past its 500 ms length, so it reports its end. idle
     * then runs any work posted to the main thread.
     */
    private void swap(TextView first, TextView second) {
        first.performClick();
        second.performClick();
        // The swap is applied when its 500 ms animation ends; nothing draws here, so the
        // animation is run to its end by hand.
        Animation animation = second.getAnimation();
        long now = AnimationUtils.currentAnimationTimeMillis();
        animation.getTransformation(now, new Transformation());
        animation.getTransformation(now + 1000, new Transformation());
        GameTestUtil.idle();
    }

    /**
     * Returns the first NORMAL cell scanning rows from top to bottom, or null once no cell is
     * NORMAL; the solve loop uses that null as its stop.
     */
    private TextView firstUnsolved() {
        for (TextView[] row : game.cellGrid) {
            for (TextView cell : row) {
                if (XxxGameViewHelper.getState(cell) == XxxGameViewHelper.State.NORMAL) {
                    return cell;
                }
            }
        }
        return null;
    }

    /**
     * contentEquals compares the String with the CharSequence that getText returns. If no other
     * NORMAL cell shows the needed character, the test fails here instead of looping.
     */
    private TextView cellShowing(String text, TextView except) {
        for (TextView[] row : game.cellGrid) {
            for (TextView cell : row) {
                if (cell != except && XxxGameViewHelper.getState(cell) == XxxGameViewHelper.State.NORMAL
                        && text.contentEquals(cell.getText())) {
                    return cell;
                }
            }
        }
        throw new AssertionError("no cell shows " + text);
    }

    /**
     * Tries every ordered pair of cells, quadratic in the cell count. It returns the first pair of
     * distinct NORMAL cells where neither shows the other's right text.
     */
    private TextView[] findWrongPair() {
        for (TextView[] row : game.cellGrid) {
            for (TextView a : row) {
                for (TextView[] row2 : game.cellGrid) {
                    for (TextView b : row2) {
                        if (a != b && XxxGameViewHelper.getState(a) == XxxGameViewHelper.State.NORMAL
                                && XxxGameViewHelper.getState(b) == XxxGameViewHelper.State.NORMAL
                                && !XxxGameViewHelper.getRightText(a).contentEquals(b.getText())
                                && !XxxGameViewHelper.getRightText(b).contentEquals(a.getText())) {
                            return new TextView[]{a, b};
                        }
                    }
                }
            }
        }
        throw new AssertionError("no wrong pair");
    }
}
