/*
 * Holds a game key, a level number and a reserved text field, and can be serialized. Three
 * constructors fill these fields with different defaults; after that the getters and setters read
 * and replace each field directly.
 */
package com.elnedex.superclass.model;

import java.io.Serializable;

/**
 * 描述:   游戏过关信息
 */
public class GameInfo implements Serializable {

    private String gameKey;
    private int level;

    private String reserved;

    /**
     * The first two assignments copy each field onto itself, so gameKey stays null and level stays
     * 0; only reserved gets a value, the empty string.
     */
    public GameInfo() {
        this.gameKey = gameKey;
        this.level = level;
        this.reserved = "";
    }

    public GameInfo(String gameKey, int level) {
        this.gameKey = gameKey;
        this.level = level;
        this.reserved = "";
    }

    /**
     * Takes reserved exactly as given, so unlike the other constructors it can leave reserved
     * null.
     */
    public GameInfo(String gameKey, int level, String reserved) {
        this.gameKey = gameKey;
        this.level = level;
        this.reserved = reserved;
    }

    public String getGameKey() {
        return gameKey;
    }

    public void setGameKey(String gameKey) {
        this.gameKey = gameKey;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getReserved() {
        return reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    @Override
    public String toString() {
        return "GameInfo{" +
                "gameKey='" + gameKey + '\'' +
                ", level=" + level +
                ", reserved='" + reserved + '\'' +
                '}';
    }
}
