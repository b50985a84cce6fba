/*
 * Reading-history row. Besides its own id, it stores the book id and the reading position
 * (chapterId and progressIndex) together with the book's name, version, watch count, cover and
 * author. Apart from id, these fields can only be written through this class.
 */
package com.elnedex.superclass.function.novel.model.local;

/**
 * One row of the reading-history table: the book, where reading stopped, and the book's details
 * shown in the history list.
 */
public class ReadingNovel {

    /**
     * Row id, and the only field here with both a getter and a setter.
     */
    private int id;
    private String bookId;
    private int chapterId;
    private int progressIndex;
    private String name;
    private int version;
    private int watchNumber;
    private String coverUrl;
    private String author;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setProgressIndex(int progressIndex) {
        this.progressIndex = progressIndex;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setWatchNumber(int watchNumber) {
        this.watchNumber = watchNumber;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
