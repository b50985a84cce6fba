/*
 * Robolectric tests that open two-part-saying level 1 for a user with zero gold and fill its
 * answer slots from the option grid. Slot i sits under the view with id 100000 + i, with its
 * TextView as first child. pick clicks an option by position, and option and optionOtherThan find
 * positions in game.answerWords, skipping hidden entries. A hint fills slot 0 in these tests for
 * 30 gold once the pay tip is confirmed.
 */
package com.elnedex.superclass.games.ogxiehouyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.elnedex.superclass.R;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.games.GameTestUtil;
import com.elnedex.superclass.games.ogxiehouyu.view.XieHouYuGameView;
import com.elnedex.superclass.games.view.PassTextContentView;
import com.elnedex.superclass.games.view.dialog.PayTipDialog;
import com.elnedex.superclass.games.view.helper.GameType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Two-part sayings: the hidden characters of the second part are filled from the options; a wrong
 * fill is refused, a right one passes the level; a hint costs 30 gold.
 */
@RunWith(RobolectricTestRunner.class)
public class XieHouYuActivityTest {

    private XieHouYuActivity activity;
    private XieHouYuGameView game;

    @Before
    public void setUp() throws Exception {
        GameTestUtil.freshUser(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XieHouYuActivity.class)
                .putExtra("key_select_level", 1);
        activity = Robolectric.buildActivity(XieHouYuActivity.class, intent).setup().get();
        game = (XieHouYuGameView) activity.findViewById(R.id.qa_view);
    }

    @Test
    public void wrongFillIsRefusedRightFillPasses() {
        // 竹篮打水——一场空, with 场 and 空 to fill.
        assertEquals("一__ __ ", ((TextView) game.findViewById(R.id.tv_ans_show)).getText().toString());
        // Two wrong picks fill both slots, and with every slot filled but wrong, a toast refuses
        // the answer.
        pick(optionOtherThan("场", "空"));
        pick(optionOtherThan("场", "空"));
        assertEquals("答案有错，请仔细检查", ShadowToast.getTextOfLatestToast());

        // Each slot is tapped to empty it, then refilled with its right character: 场 for slot 0, 空
        // for slot 1.
        slot(0).performClick();
        pick(option("场"));
        slot(1).performClick();
        pick(option("空"));
        // The 700 ms wait lets the pass view show. The first pass pays 3 gold and sets the saved
        // level to 2.
        GameTestUtil.idleFor(700);
        PassTextContentView pass = (PassTextContentView) activity.findViewById(R.id.pass_dialog_view);
        assertTrue(pass.isShowing());
        assertEquals(3, UserManager.getGold2());
        assertEquals(2, UserManager.getUserGameLevel(GameType.GuessXieHouYu));
    }

    @Test
    public void hintCostsThirtyGold() {
        // With 0 gold the hint shows only a toast naming the 30-gold cost.
        activity.findViewById(R.id.btn_tishi).performClick();
        assertEquals("学币不足，本次提示需要 30 ", ShadowToast.getTextOfLatestToast());

        UserManager.addGold(40);
        activity.findViewById(R.id.btn_tishi).performClick();
        ((PayTipDialog.PayTipView) ShadowDialog.getLatestDialog()).submitButton.performClick();
        // 40 − 30 = 10 after confirming. Slot 0 now holds 场 but slot 1 is still empty, so the
        // answer is not yet correct.
        assertEquals(10, UserManager.getGold2());
        assertEquals("场", slot(0).getText().toString());
        assertFalse(game.isAnswerCorrect());
    }

    @Test
    public void hintOnAClearedSlotKeepsItsOldOptionInTheOtherSlot() {
        int other = optionOtherThan("场", "空");
        // The wrong option goes into slot 0; emptying slot 0 and tapping slot 1 lets the same
        // option be picked again into slot 1.
        pick(other);
        slot(0).performClick();
        slot(1).performClick();
        // Now slot 0 is empty and slot 1 shows the wrong option, which is the state the hint must
        // handle.
        pick(other);

        UserManager.addGold(40);
        activity.findViewById(R.id.btn_tishi).performClick();
        ((PayTipDialog.PayTipView) ShadowDialog.getLatestDialog()).submitButton.performClick();
        assertEquals("场", slot(0).getText().toString());
        // The option still shown in slot 1 stays out of the grid.
        assertTrue(game.answerWords.get(other).hidden);
    }

    private TextView slot(int index) {
        // Slot index maps to view id 100000 + index.
        ViewGroup cell = (ViewGroup) activity.findViewById(100000 + index);
        return (TextView) cell.getChildAt(0);
    }

    /**
     * No item view is passed; the position doubles as the item id.
     */
    private void pick(int index) {
        ((GridView) activity.findViewById(R.id.gv_option)).performItemClick(null, index, index);
    }

    private int option(String text) {
        for (int i = 0; i < game.answerWords.size(); i++) {
            if (game.answerWords.get(i).text.equals(text) && !game.answerWords.get(i).hidden) {
                return i;
            }
        }
        throw new AssertionError("no option " + text);
    }

    /**
     * Returns the first visible option whose text is neither a nor b, so a pick with it never
     * fills a correct character.
     */
    private int optionOtherThan(String a, String b) {
        for (int i = 0; i < game.answerWords.size(); i++) {
            String text = game.answerWords.get(i).text;
            if (!text.equals(a) && !text.equals(b) && !game.answerWords.get(i).hidden) {
                return i;
            }
        }
        throw new AssertionError("no other option");
    }
}
