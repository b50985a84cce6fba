package com.elnedex.superclass.games.og2048.view.view2048;

/**
 * Events of the 2048 board. value is the highest tile on the board, score the points of this game.
 */
public interface Game2048Listener {
    /**
     * After every move that changed the board.
     */
    void onValueUpdated(int value, long score);

    /**
     * When the board is full and no two neighbours can merge.
     */
    void onGameOver(int value, long score);
}
