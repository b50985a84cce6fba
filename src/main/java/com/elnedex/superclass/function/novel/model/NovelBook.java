/*
 * Data holder for one book: its id, display fields, a version number, a watch count and its
 * chapter list. Some fields can be both read and written, while intro, fictionUrl and chapterList
 * can only be read.
 */
package com.elnedex.superclass.function.novel.model;

import java.io.Serializable;
import java.util.List;

/**
 * A book as the server describes it. Serializable, because it travels to the reader and the detail
 * screen as an Intent extra; fictionUrl is the address of the book's full text.
 */
public class NovelBook implements Serializable {

    private String id;
    private String name;
    private String author;
    private String intro;
    private String coverUrl;
    private String fictionUrl;
    private int version;
    private int watchNumber;
    /**
     * Serialized along with the book. The field's declared type is List, so the list object itself
     * must be Serializable for the book to travel, and Chapter already is.
     */
    private List<Chapter> chapterList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * The class sets nothing itself, so intro, fictionUrl and chapterList stay null unless
     * something fills them without a setter.
     */
    public String getIntro() {
        return intro;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getFictionUrl() {
        return fictionUrl;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getWatchNumber() {
        return watchNumber;
    }

    public void setWatchNumber(int watchNumber) {
        this.watchNumber = watchNumber;
    }

    public List<Chapter> getChapterList() {
        return chapterList;
    }

    /**
     * Reports only id, name, author, version, watchNumber and fictionUrl. It leaves out intro,
     * coverUrl and the chapter list.
     */
    @Override
    public String toString() {
        return "NovelBook{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", author='" + author + '\'' +
                ", version=" + version +
                ", watchNumber=" + watchNumber +
                ", fictionUrl='" + fictionUrl + '\'' +
                '}';
    }
}
