package com.elnedex.superclass.games.ogidiomgames.idiomsolare.model;

import java.io.Serializable;

/**
 * One character cell of an idiom on the board: its row and column, its character and whether it is
 * shown from the start (hidden ones become answer options). Filled by Gson from the level JSON.
 */
public class IdiomSolarePosition implements Serializable {
    public int rowX;
    public int cloumnY;
    public String text;
    public boolean visible;

    public int getRowX() {
        return rowX;
    }

    public int getCloumnY() {
        return cloumnY;
    }

    public String getText() {
        return text;
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public String toString() {
        return "IdiomSolarePosition{" +
                "rowX=" + rowX +
                ", cloumnY=" + cloumnY +
                ", text='" + text + '\'' +
                ", visible=" + visible +
                '}';
    }
}
