package com.elnedex.superclass.function.novel.model.local;

/**
 * One row of the novelPay table: whether a chapter of a book is paid.
 */
public class NovelPay {

    private int id;
    private String bookId;
    private int chapterId;
    public boolean isPay;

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

    public void setPay(boolean pay) {
        isPay = pay;
    }
}
