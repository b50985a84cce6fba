package com.elnedex.superclass.function.novel.model;

import java.io.Serializable;

/**
 * One chapter of a book: its position in the book, its title and the path of its text file.
 */
public class Chapter implements Serializable {

    private int index;
    private String title;
    private String src;

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public String getSrc() {
        return src;
    }

    @Override
    public String toString() {
        return "Chapter{" +
                "index=" + index +
                ", title='" + title + '\'' +
                ", src='" + src + '\'' +
                '}';
    }
}
