/*
 * Plain holder for one picture question, filled through setters. level can be set but has no
 * getter, so only id, path, the answers, explain and provenance are read back from it.
 */
package com.elnedex.superclass.games.ogidiomgames.imageguess.model;

/**
 * One picture question of a level: the image path, one or two answer idioms and their meaning and
 * source.
 */
public class GuessIdiomBean {
    private int id;
    private int level;
    /**
     * The image location as stored; nothing here loads or checks it.
     */
    private String path;
    private String answer1;
    /**
     * The second accepted idiom; it stays null when the question has only one answer and
     * setAnswer2 is never called.
     */
    private String answer2;
    private String explain;
    private String provenance;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getAnswer1() {
        return answer1;
    }

    public void setAnswer1(String answer1) {
        this.answer1 = answer1;
    }

    public String getAnswer2() {
        return answer2;
    }

    public void setAnswer2(String answer2) {
        this.answer2 = answer2;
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
}
