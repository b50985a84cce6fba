package com.elnedex.superclass.games.ogidiomppp.model;

/**
 * One character of a level layout: board cell (xPos, yPos), the character, and whether it is shown
 * from the start.
 */
public class WordItem {
    public int xPos;
    public int yPos;
    public String text;
    public boolean isShow;

    public String getText() {
        return text;
    }

    public int getxPos() {
        return xPos;
    }

    public int getyPos() {
        return yPos;
    }

    @Override
    public String toString() {
        return "WordItem{" +
                "xPos=" + xPos +
                ", yPos=" + yPos +
                ", text='" + text + '\'' +
                ", isShow=" + isShow +
                '}';
    }
}
