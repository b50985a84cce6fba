/*
 * Tests 2048 levels by writing tiles straight into the board grid and then moving, either by a
 * touch swipe or by a direct move call. It checks the merged values, the score, the new tile added
 * after a move, the result view, and the user's gold and level. setUp runs freshUser and builds
 * the level table first, so any level number can be opened.
 */
package com.elnedex.superclass.games.og2048.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.elnedex.superclass.R;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.games.GameTestUtil;
import com.elnedex.superclass.games.og2048.level.LevelManager;
import com.elnedex.superclass.games.og2048.view.view2048.Game2048View;
import com.elnedex.superclass.games.og2048.view.view2048.Tile;
import com.elnedex.superclass.games.view.helper.GameType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 2048 levels: swipes slide and merge tiles, merges score, a level's goal tile passes it, and a
 * full board with no merge left fails it.
 */
@RunWith(RobolectricTestRunner.class)
public class Game2048ActivityTest {

    @Before
    public void setUp() throws Exception {
        GameTestUtil.freshUser(0);
        // The level grid builds the level table before a level opens.
        LevelManager.getLevels();
    }

    @Test
    public void swipeMergesTilesScoresAndPassesTheLevel() {
        // Opens level 1 with no progress, so passing it is a first pass.
        Game2048Activity game = open(1);
        Game2048View view = game.gameView;
        Game2048View.Board board = view.board;
        // A new board starts with two tiles and a score of 0.
        assertEquals(2, countTiles(board));
        assertFalse(game.resultView.isShowing());
        assertEquals("0", game.curScoreView.getText().toString());

        // Level 1 asks for one 16.
        setRows(board, new int[][]{{8, 8, 4, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        // A swipe from x 300 to x 50 on one row is a left move. Row [8, 8, 4, 0] becomes [16, 4,
        // 0, 0].
        swipe(view, 300, 100, 50, 100);

        assertEquals(16, board.grid.getTile(0, 0).getValue());
        assertEquals(4, board.grid.getTile(0, 1).getValue());
        // The two merged tiles became one, and the move added one new tile.
        assertEquals(3, countTiles(board));
        // The score grows by the value of the merged tile: 8 + 8 gives 16.
        assertEquals("16", game.curScoreView.getText().toString());
        // The result view appears through work posted to the main looper.
        GameTestUtil.idle();

        assertTrue(game.resultView.isShowing());
        // First pass of level 1: gold = level * 2, and level 2 is open.
        assertEquals(2, UserManager.getGold2());
        assertEquals(2, UserManager.getUserGameLevel(GameType.Game2048));

        // "next" starts level 2 on a fresh board, its score shown from 0
        game.resultView.findViewById(R.id.btn_next).performClick();
        // The level switches on the same board object, which is refilled with two new tiles.
        assertEquals(2, countTiles(board));
        assertEquals("0", game.curScoreView.getText().toString());
    }

    @Test
    public void fullBoardWithoutMergesFailsTheLevel() {
        Game2048Activity game = open(13);
        Game2048View.Board board = game.gameView.board;
        // The only gap is the last cell of the bottom row. After a right move that row reads [gap,
        // 8, 16, 8], and the new tile of 2 or 4 fills the gap. Its neighbours are 32 above and 8
        // to the right, and no other adjacent pair is equal, so no merge is left.
        setRows(board, new int[][]{{2, 4, 2, 4}, {4, 2, 4, 2}, {32, 4, 2, 4}, {8, 16, 8, 0}});
        board.move(Game2048View.DIRECTION_RIGHT);
        GameTestUtil.idle();

        assertTrue(GameTestUtil.latestDialogTexts().contains("空格已经填满，任务失败！"));
        // A failed level leaves the user's reached level at 1.
        assertEquals(1, UserManager.getUserGameLevel(GameType.Game2048));

        // Retry refills the board with two tiles and resets the score to 0.
        GameTestUtil.clickInLatestDialog("再来一次");
        assertEquals(2, countTiles(board));
        assertEquals(0, board.score);
    }

    @Test
    public void tileRewardIsPaidOnceWhenAPassedLevelLaterFills() {
        Game2048Activity game = open(1);
        Game2048View.Board board = game.gameView.board;
        // A left move merges the two 512 tiles into one 1024 at (0,0), which also passes level 1.
        setRows(board, new int[][]{{512, 512, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        board.move(Game2048View.DIRECTION_LEFT);
        GameTestUtil.idle();
        // level 1 passed: 1 * 2 for the level and 20 for the 1024 tile
        assertEquals(22, UserManager.getGold2());

        // playing on until the board is full shows a failed result, which pays nothing again
        setRows(board, new int[][]{{2, 4, 2, 4}, {4, 2, 4, 2}, {1024, 4, 2, 4}, {8, 16, 8, 0}});
        // The same no-merge layout as in the failing test, with the 1024 tile kept in it.
        board.move(Game2048View.DIRECTION_RIGHT);
        // The failed result is posted with a delay, so the clock is advanced 1000 ms.
        GameTestUtil.idleFor(1000);
        assertTrue(game.resultView.isShowing());
        // Gold is still 22: the failed result after a pass pays neither the level nor the tile
        // reward again.
        assertEquals(22, UserManager.getGold2());
    }

    /**
     * Fails early if the game view was not built in setup.
     */
    private static Game2048Activity open(int level) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Game2048Activity.class)
                .putExtra(Game2048Activity.LEVEL_EXTRA_KEY, level);
        Game2048Activity game = Robolectric.buildActivity(Game2048Activity.class, intent).setup().get();
        assertNotNull(game.gameView);
        return game;
    }

    /**
     * A 0 empties the cell, and each other value becomes a new tile. Only the grid changes; the
     * score does not.
     */
    private static void setRows(Game2048View.Board board, int[][] rows) {
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < rows[r].length; c++) {
                board.grid.setTile(r, c, rows[r][c] == 0 ? null : new Tile(rows[r][c]));
            }
        }
    }

    /**
     * Counts the filled cells over the board's own size, not a fixed 4.
     */
    private static int countTiles(Game2048View.Board board) {
        int n = 0;
        for (int r = 0; r < board.gridSize; r++) {
            for (int c = 0; c < board.gridSize; c++) {
                if (board.grid.getTile(r, c) != null) {
                    n++;
                }
            }
        }
        return n;
    }

    /**
     * Only a down and an up event, 50 ms apart with no move events in between. The direction comes
     * from the difference between the two points.
     */
    private static void swipe(Game2048View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, toY, 0));
    }
}
