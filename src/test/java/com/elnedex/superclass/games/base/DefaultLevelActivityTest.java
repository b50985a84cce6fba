/*
 * Tests the level grid opened for each game type. It opens the grid from an intent carrying the
 * type name and lays out its list pages at fixed sizes so cells exist. It then clicks cells to
 * check locking, which extra key each game's screen receives, the rank button and cell recycling.
 * The helpers find LevelPageView by a depth-first search of the window's views, either the first
 * one found or the one starting at a given position.
 */
package com.elnedex.superclass.games.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnedex.superclass.R;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.games.GameTestUtil;
import com.elnedex.superclass.games.list.GameListManager;
import com.elnedex.superclass.games.og2048.activity.Game2048Activity;
import com.elnedex.superclass.games.ogbaikeQA.activity.BaiKeGameActivity;
import com.elnedex.superclass.games.ogchoiceGame.activity.ChoiceGameActivity;
import com.elnedex.superclass.games.ogpoemclear.activity.PoemClearActivity;
import com.elnedex.superclass.games.ogriddle.activity.OgRiddleGameActivity;
import com.elnedex.superclass.games.view.helper.GameListItem;
import com.elnedex.superclass.games.view.helper.GameType;
import com.elnedex.superclass.view.LevelsPageView.LevelPageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The level grid that GameListManager.startGame opens for each game type.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultLevelActivityTest {

    /**
     * Every test starts with a new user who has no gold and no level progress.
     */
    @Before
    public void setUp() throws Exception {
        GameTestUtil.freshUser(0);
    }

    @Test
    public void everyListedGameOpensItsLevelGrid() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Each listed game must both start the grid from a plain host activity and build a grid
        // that has at least one page.
        for (GameListItem item : GameListManager.getInstance().getGameItems(RuntimeEnvironment.getApplication())) {
            GameListManager.getInstance().startGame(host, item);
            Intent intent = shadowOf(host).getNextStartedActivity();
            assertEquals(DefaultLevelActivity.class.getName(), intent.getComponent().getClassName());
            // The game type travels as its display name in the key_gametype extra.
            assertEquals(item.itemType.getDisplayName(), intent.getStringExtra("key_gametype"));

            // The intent queued by startGame is reused to build the grid, so the grid sees exactly
            // what the list sent.
            DefaultLevelActivity grid = Robolectric.buildActivity(DefaultLevelActivity.class, intent).setup().get();
            String pages = grid.pageIndicatorView.getText().toString();
            // The indicator reads like "(1/n)". It must show page 1 and must not report zero
            // pages, and the message names the type for a failure.
            assertTrue(item.itemType + " " + pages, pages.startsWith("(1/") && !pages.endsWith("/0)"));
            assertFalse(grid.titleView.getText().toString().isEmpty());
        }
    }

    @Test
    public void lockedLevelIsRefusedAndOpenLevelStartsTheGame() {
        DefaultLevelActivity grid = open("PoemClear");
        LevelPageView page = firstPage(grid);
        // A new user has reached level 1 only.
        page.performItemClick(page.getChildAt(1), 1, 1);
        assertEquals("你还未解锁此题，请先把前面简单的题答完哟。", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(grid).getNextStartedActivity());

        page.performItemClick(page.getChildAt(0), 0, 0);
        Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(PoemClearActivity.class.getName(), started.getComponent().getClassName());
        // Level 1 comes from position 0, which is passed under select_level.
        assertEquals(1, started.getIntExtra("select_level", 0));
    }

    @Test
    public void eachGameGetsTheLevelUnderItsOwnKey() {
        // Games read the chosen level under different extra keys: 2048 uses key_2048level, while
        // the choice and riddle games use key_select_level.
        Intent started = clickFirstLevel("Game2048");
        assertEquals(Game2048Activity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("key_2048level", 0));

        started = clickFirstLevel("GuessTwister");
        assertEquals(ChoiceGameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("key_select_level", 0));
        // The choice game also receives the game type, since one screen serves more than one type.
        assertEquals("GuessTwister", started.getStringExtra("key_gametype"));

        started = clickFirstLevel("OgRiddle");
        assertEquals(OgRiddleGameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("key_select_level", 0));
    }

    @Test
    public void rankOpensTheLeaderboardOfThisGame() {
        DefaultLevelActivity grid = open("QABaiKe");
        grid.rankView.performClick();
        Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(OgRankActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("QABaiKe", started.getStringExtra(OgRankActivity.EXTRA_GAME_TYPE_KEY));
    }

    @Test
    public void aWholePageShowsAndTheUsersLevelOpensThatLevel() {
        // Stores progress up to level 51 for this game, so level 51 is open.
        UserManager.saveUserInfo(UserManager.saveGameLevel(UserManager.getUserInfo(), GameType.QABaiKe, 51, 0));
        DefaultLevelActivity grid = open("QABaiKe");
        // Lets the screen's own layout pass run, with no manual measure as in firstPage.
        shadowOf(Looper.getMainLooper()).idle();
        // With 30 cells a page, the second page starts at 31.
        LevelPageView page = pageStartingAt(grid.getWindow().getDecorView(), 31);
        // laid out by the screen itself: all 30 cells of the page are there, none scrolled away
        assertEquals(LevelPageView.PAGE_SIZE, page.getChildCount());
        // Cell 20 on a page that starts at 31 is level 31 + 20 = 51.
        View cell = page.getChildAt(20);
        assertEquals("51", ((TextView) cell.findViewById(R.id.tv_level)).getText().toString());
        page.performItemClick(cell, 20, 20);
        Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(BaiKeGameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(51, started.getIntExtra(DefaultLevelActivity.EXTRA_SELECT_LEVEL, 0));
    }

    @Test
    public void scrolledCellsShowTheirOwnLevel() {
        // A height of only 100 px fits a few rows, so scrolling moves the first visible position
        // off 0.
        LevelPageView page = find(open("QABaiKe").getWindow().getDecorView());
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 100);
        page.scrollListBy(150);
        assertTrue(page.getFirstVisiblePosition() > 0);
        for (int i = 0; i < page.getChildCount(); i++) {
            TextView level = page.getChildAt(i).findViewById(R.id.tv_level);
            // Child i must show its first visible position + i + 1. For example, a first visible
            // position of 6 puts "7" in child 0, which catches recycled cells that keep stale
            // text.
            assertEquals("" + (page.getFirstVisiblePosition() + i + 1), level.getText().toString());
        }
    }

    /**
     * Depth-first search for the page whose start position matches, or null if there is none.
     */
    private static LevelPageView pageStartingAt(View view, int start) {
        if (view instanceof LevelPageView && ((LevelPageView) view).startPosition == start) {
            return (LevelPageView) view;
        }
        // The instanceof test sits in the loop condition, so a leaf view ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            LevelPageView found = pageStartingAt(((ViewGroup) view).getChildAt(i), start);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private Intent clickFirstLevel(String type) {
        DefaultLevelActivity grid = open(type);
        LevelPageView page = firstPage(grid);
        page.performItemClick(page.getChildAt(0), 0, 0);
        return shadowOf(grid).getNextStartedActivity();
    }

    /**
     * Builds the grid directly from an intent with the type name, without going through
     * GameListManager.
     */
    private static DefaultLevelActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefaultLevelActivity.class)
                .putExtra("key_gametype", type);
        return Robolectric.buildActivity(DefaultLevelActivity.class, intent).setup().get();
    }

    private static LevelPageView firstPage(Activity activity) {
        LevelPageView page = find(activity.getWindow().getDecorView());
        // A list view creates its child cells only during layout, so without this measure and
        // layout getChildAt would return null.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        return page;
    }

    /**
     * Returns the first LevelPageView in depth-first order, or null. Callers that need a later
     * page use pageStartingAt.
     */
    private static LevelPageView find(View view) {
        if (view instanceof LevelPageView) {
            return (LevelPageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                LevelPageView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
