package com.elnedex.superclass.games.og2048.view.view2048;

import java.util.ArrayList;
import java.util.List;

/**
 * A numCellX by numCellY field of cells, each empty (null) or holding a Tile. getTile(row, column)
 * with row 0 at the top.
 */
public class Grid {
    public final Tile[][] field;

    public Grid(int numCellX, int numCellY) {
        field = new Tile[numCellX][numCellY];
    }

    public Tile getTile(int row, int column) {
        return field[row][column];
    }

    public void setTile(int row, int column, Tile tile) {
        field[row][column] = tile;
    }

    public void clear() {
        for (int r = 0; r < field.length; r++) {
            for (int c = 0; c < field[r].length; c++) {
                field[r][c] = null;
            }
        }
    }

    /**
     * Empty cells as {row, column} pairs, row by row.
     */
    public List<int[]> getEmptyCells() {
        List<int[]> cells = new ArrayList<>();
        for (int r = 0; r < field.length; r++) {
            for (int c = 0; c < field[r].length; c++) {
                if (field[r][c] == null) {
                    cells.add(new int[]{r, c});
                }
            }
        }
        return cells;
    }
}
