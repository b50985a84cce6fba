/*
 * Holds one level parsed from the decrypted JSON: its level number, an idiom count, and the idiom
 * list that fillIdiomDetails enriches in place.
 */
package com.elnedex.superclass.games.ogidiomgames.idiomsolare.model;

import java.io.Serializable;
import java.util.List;

public class IdiomSolareLevel implements Serializable {

    /**
     * Defaults to 1, and keeps that value when the JSON has no level field, because Gson builds
     * this class through its no-argument constructor.
     */
    public int level = 1;

    /**
     * Set on its own; nothing here keeps it equal to the size of idioms.
     */
    public int idiomNum;

    public List<IdiomSolare> idioms;

    public IdiomSolareLevel() {

    }

    public IdiomSolareLevel(int level, int idiomNum, List<IdiomSolare> idioms) {
        this.level = level;
        this.idiomNum = idiomNum;
        this.idioms = idioms;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIdiomNum() {
        return idiomNum;
    }

    public void setIdiomNum(int idiomNum) {
        this.idiomNum = idiomNum;
    }


    public List<IdiomSolare> getIdioms() {
        return idioms;
    }

    public void setIdioms(List<IdiomSolare> idioms) {
        this.idioms = idioms;
    }

    @Override
    public String toString() {
        return "TableChainLevel{" +
                "level=" + level +
                ", idiomNum=" + idiomNum +
                ", idioms=" + idioms +
                '}';
    }
}
