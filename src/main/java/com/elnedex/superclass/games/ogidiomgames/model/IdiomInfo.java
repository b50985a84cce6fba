/*
 * Plain holder for one dictionary row, with a getter and setter per column, made Serializable so
 * it can go through Java serialization whole. standingInitial has only a setter, so it is written
 * but never read back through this class.
 */
package com.elnedex.superclass.games.ogidiomgames.model;

import java.io.Serializable;

/**
 * One row of the idiom dictionary (idiomLib): the idiom, its pinyin, meaning, source and the
 * initial of its first character.
 */
public class IdiomInfo implements Serializable {
    /**
     * Row id; as a primitive it reads 0 until setId is called.
     */
    private int id;
    private String idiom;
    private String pronounce;
    private String explain;
    private String provenance;
    private String standingInitial;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdiom() {
        return idiom;
    }

    public void setIdiom(String idiom) {
        this.idiom = idiom;
    }

    public String getPronounce() {
        return pronounce;
    }

    public void setPronounce(String pronounce) {
        this.pronounce = pronounce;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getProvenance() {
        return provenance;
    }

    public void setProvenance(String provenance) {
        this.provenance = provenance;
    }

    public void setStandingInitial(String standingInitial) {
        this.standingInitial = standingInitial;
    }

    /**
     * Shows only id, idiom and pronounce; explain, provenance and standingInitial are left out of
     * the text.
     */
    @Override
    public String toString() {
        return "IdiomInfo{" +
                "id=" + id +
                ", idiom='" + idiom + '\'' +
                ", pronounce='" + pronounce + '\'' +
                '}';
    }
}
