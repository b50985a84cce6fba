package com.elnedex.superclass.games.og2048.view.view2048;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Keeps a running 2048 game in the default preferences so it can be brought back: the tile values
 * row by row (0 for empty) and the score.
 */
public class GameStateHelper {
    private static final String KEY_TILES = "key_2048_state_tiles";
    private static final String KEY_SCORE = "key_2048_state_score";

    public static void save(Game2048View view, Context context) {
        Game2048View.Board board = view.board;
        StringBuilder sb = new StringBuilder();
        for (int r = 0; r < board.gridSize; r++) {
            for (int c = 0; c < board.gridSize; c++) {
                Tile tile = board.grid.getTile(r, c);
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(tile == null ? 0 : tile.getValue());
            }
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(KEY_TILES, sb.toString())
                .putLong(KEY_SCORE, board.score)
                .apply();
    }

    /**
     * Does nothing when no state was saved or it does not fit the board.
     */
    public static void restore(Game2048View view, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String tiles = prefs.getString(KEY_TILES, null);
        if (tiles == null) {
            return;
        }
        Game2048View.Board board = view.board;
        String[] values = tiles.split(",");
        if (values.length != board.gridSize * board.gridSize) {
            return;
        }
        board.grid.clear();
        for (int i = 0; i < values.length; i++) {
            int value = Integer.parseInt(values[i]);
            if (value > 0) {
                board.grid.setTile(i / board.gridSize, i % board.gridSize, new Tile(value));
            }
        }
        board.score = prefs.getLong(KEY_SCORE, 0);
        view.invalidate();
    }
}
