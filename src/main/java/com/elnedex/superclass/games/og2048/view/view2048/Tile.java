package com.elnedex.superclass.games.og2048.view.view2048;

/**
 * A numbered tile on the board.
 */
public class Tile {
    private int value;

    public Tile(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
