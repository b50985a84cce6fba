/*
 * Plain data holder for one reading item: its index, chapter id and title, text content, and an ad
 * position.
 */
package com.elnedex.superclass.function.novel.model.local;

public class ReadingItem {

    public int itemIndex;
    public int chapterId;
    public String chapterTitle;
    public String content;

    /**
     * Starts at -1 and keeps that value until a caller assigns a position.
     */
    public int adPosition = -1;



    @Override
    public String toString() {
        return "ReadingItem{" +
                "itemIndex=" + itemIndex +
                ", chapterId=" + chapterId +
                ", chapterTitle='" + chapterTitle + '\'' +
                ", content='" + content + '\'' +
                ", adPosition=" + adPosition +
                '}';
    }
}
