package com.elnedex.superclass.games.ogidiomppp.model;

/**
 * One answer option under the board: its index in the answer list, its character, whether it is
 * still offered, and the board cell (gameX, gameY) it belongs to.
 */
public class IdiomPPPAnswer {
    public int position;
    public String text;
    public boolean isVisible;
    public int gameX;
    public int gameY;

    public IdiomPPPAnswer(int position, String text, boolean isVisible, int gameX, int gameY) {
        this.position = position;
        this.text = text;
        this.isVisible = isVisible;
        this.gameX = gameX;
        this.gameY = gameY;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        return "IdiomPPPAnswer{" +
                "position=" + position +
                ", text='" + text + '\'' +
                ", isVisible=" + isVisible +
                ", gameX=" + gameX +
                ", gameY=" + gameY +
                '}';
    }
}
