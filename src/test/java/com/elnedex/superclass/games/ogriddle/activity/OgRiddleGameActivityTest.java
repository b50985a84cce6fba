/*
 * Robolectric tests that open riddle level 1 for a user with zero gold and answer it through the
 * option grid and the single answer cell. pick clicks an option by its grid position. optionIndex
 * and firstOptionOtherThan find that position in game.optionWords2, and answerCell returns the
 * first TextView child of the view with id 100000. After each pick the test waits with
 * GameTestUtil.idleFor before asserting, so delayed answer checks have run.
 */
package com.elnedex.superclass.games.ogriddle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.elnedex.superclass.R;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.function.makeMoney.activity.MakeMoneyActivity;
import com.elnedex.superclass.games.GameTestUtil;
import com.elnedex.superclass.games.view.ImgGuessGameView;
import com.elnedex.superclass.games.view.ImgGuessResultView;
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
 * Riddles, one per level, answered by picking characters; the first solve of a level pays gold and
 * opens the next one, hints cost gold.
 */
@RunWith(RobolectricTestRunner.class)
public class OgRiddleGameActivityTest {

    private OgRiddleGameActivity activity;
    private ImgGuessGameView game;

    @Before
    public void setUp() throws Exception {
        GameTestUtil.freshUser(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OgRiddleGameActivity.class)
                .putExtra("key_select_level", 1);
        activity = Robolectric.buildActivity(OgRiddleGameActivity.class, intent).setup().get();
        game = (ImgGuessGameView) activity.findViewById(R.id.img_guess_game_view);
    }

    @Test
    public void wrongThenRightAnswerPassesTheLevel() {
        assertTrue(GameTestUtil.texts(game).contains("一口咬掉牛尾巴（打一字）"));
        ImgGuessResultView result = (ImgGuessResultView) activity.findViewById(R.id.result_view);

        // Any character other than 告 fills the cell with a wrong answer. After the 1 s wait the
        // result view stays hidden and no gold is paid.
        pick(firstOptionOtherThan("告"));
        GameTestUtil.idleFor(1000);
        assertFalse(game.isAnswerCorrect());
        assertFalse(result.isShowing());
        assertEquals(0, UserManager.getGold2());

        // Tapping the filled cell empties it; then the right character.
        answerCell().performClick();
        // optionIndex skips hidden options, so it returns the 告 that can still be picked.
        pick(optionIndex("告"));
        GameTestUtil.idleFor(1000);
        assertTrue(result.isShowing());
        assertTrue(GameTestUtil.texts(result).contains("告"));
        // The first solve pays 3 gold on top of 0 and sets the saved level to 2.
        assertEquals(3, UserManager.getGold2());
        assertEquals(2, UserManager.getUserGameLevel(GameType.OgRiddle));

        // Next loads level 2, whose text contains 千条线，万条线.
        result.findViewById(R.id.btn_next).performClick();
        assertTrue(GameTestUtil.texts(game).contains("千条线，万条线"));
    }

    @Test
    public void hintCostsGoldOrSendsToEarnGold() {
        // With 0 gold the show-answer button opens an alert, not a pay tip, and its 确定 button
        // starts MakeMoneyActivity.
        activity.findViewById(R.id.rl_showanswer).performClick();
        AlertDialogHelper.CustomAlertDialog alert = (AlertDialogHelper.CustomAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定", alert.submitButton.getText().toString());
        alert.submitButton.performClick();
        assertEquals(MakeMoneyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With 60 gold the hint is affordable. Nothing is charged until the pay tip is confirmed,
        // then 60 − 50 = 10 and 告 fills the answer cell.
        UserManager.addGold(60);
        activity.findViewById(R.id.rl_showanswer).performClick();
        // Paying asks for confirmation first.
        assertEquals(60, UserManager.getGold2());
        ((PayTipDialog.PayTipView) ShadowDialog.getLatestDialog()).submitButton.performClick();
        assertEquals(10, UserManager.getGold2());
        assertEquals("告", answerCell().getText().toString());
    }

    /**
     * The one answer cell (the riddle's answer has one character).
     */
    private TextView answerCell() {
        // Returns the first TextView child of the view with id 100000, and fails the test if there
        // is none.
        ViewGroup cell = (ViewGroup) activity.findViewById(100000);
        for (int i = 0; i < cell.getChildCount(); i++) {
            if (cell.getChildAt(i) instanceof TextView) {
                return (TextView) cell.getChildAt(i);
            }
        }
        throw new AssertionError("no answer cell");
    }

    private void pick(int index) {
        GridView options = (GridView) activity.findViewById(R.id.gv_option);
        // No item view is passed; the position doubles as the item id.
        options.performItemClick(null, index, index);
    }

    private int optionIndex(String text) {
        for (int i = 0; i < game.optionWords2.size(); i++) {
            if (game.optionWords2.get(i).text.equals(text) && !game.optionWords2.get(i).hidden) {
                return i;
            }
        }
        throw new AssertionError("no option " + text);
    }

    /**
     * Ignores hidden: on a fresh level this is the first option whose text differs from the given
     * one.
     */
    private int firstOptionOtherThan(String text) {
        for (int i = 0; i < game.optionWords2.size(); i++) {
            if (!game.optionWords2.get(i).text.equals(text)) {
                return i;
            }
        }
        throw new AssertionError("no other option");
    }
}
