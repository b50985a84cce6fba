package com.elnedex.superclass.games.ogpoemclear.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One poem level from poemLib. poemString is the whole poem; getPoemSentences cuts it into lines
 * that each end with their punctuation mark, which the game grid keeps as the last cell of a row.
 */
public class PoemClear implements Serializable {

    /**
     * Marks that close a line of the poem.
     */
    private static final String SENTENCE_ENDS = "，。？！；,.?!;";

    private int id;
    private int grade;
    private int level;
    private String author;
    private String poemName;
    private String poemString;
    private String translate;

    public void setId(int id) {
        this.id = id;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPoemName() {
        return poemName;
    }

    public void setPoemName(String poemName) {
        this.poemName = poemName;
    }

    public void setPoemString(String poemString) {
        this.poemString = poemString;
    }

    public String getTranslate() {
        return translate;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

    /**
     * "床前明月光，疑是地上霜。" gives ["床前明月光，", "疑是地上霜。"]. Whitespace is dropped, and
     * trailing text without a closing mark becomes a last line of its own.
     */
    public List<String> getPoemSentences() {
        List<String> sentences = new ArrayList<>();
        if (poemString == null) {
            return sentences;
        }
        StringBuilder line = new StringBuilder();
        for (char c : poemString.toCharArray()) {
            if (Character.isWhitespace(c)) {
                continue;
            }
            line.append(c);
            if (SENTENCE_ENDS.indexOf(c) >= 0) {
                sentences.add(line.toString());
                line.setLength(0);
            }
        }
        if (line.length() > 0) {
            sentences.add(line.toString());
        }
        return sentences;
    }

    @Override
    public String toString() {
        return "PoemClear{" +
                "id=" + id +
                ", grade=" + grade +
                ", level=" + level +
                ", poemName='" + poemName + '\'' +
                '}';
    }
}
