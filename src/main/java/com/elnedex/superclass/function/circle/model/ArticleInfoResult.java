/*
 * Carries one batch of ArticleInfo items along with a first and an end search time and count and a
 * hasNext flag, as a serializable bean. It can be built empty and filled through setters, or
 * filled in one step through the six-argument constructor; neither path checks or copies its
 * inputs.
 */
package com.elnedex.superclass.function.circle.model;

import java.io.Serializable;
import java.util.List;

public class ArticleInfoResult implements Serializable {

    private long firstSearchTime;
    private int firstSearchCount;
    private long endSearchTime;
    private int endSearchCount;
    private boolean hasNext;
    private List<ArticleInfo> articleInfoList;

    /**
     * Leaves the longs and ints at 0, hasNext false and the list null.
     */
    public ArticleInfoResult() {
    }

    /**
     * Arguments are stored in the order given; the list reference is kept, not copied, so later
     * changes to that list show up here.
     */
    public ArticleInfoResult(long firstSearchTime, int firstSearchCount, long endSearchTime, int endSearchCount, boolean hasNext, List<ArticleInfo> articleInfoList) {
        this.firstSearchTime = firstSearchTime;
        this.firstSearchCount = firstSearchCount;
        this.endSearchTime = endSearchTime;
        this.endSearchCount = endSearchCount;
        this.hasNext = hasNext;
        this.articleInfoList = articleInfoList;
    }

    public long getFirstSearchTime() {
        return firstSearchTime;
    }

    public void setFirstSearchTime(long firstSearchTime) {
        this.firstSearchTime = firstSearchTime;
    }

    public int getFirstSearchCount() {
        return firstSearchCount;
    }

    public void setFirstSearchCount(int firstSearchCount) {
        this.firstSearchCount = firstSearchCount;
    }

    public long getEndSearchTime() {
        return endSearchTime;
    }

    public void setEndSearchTime(long endSearchTime) {
        this.endSearchTime = endSearchTime;
    }

    public int getEndSearchCount() {
        return endSearchCount;
    }

    public void setEndSearchCount(int endSearchCount) {
        this.endSearchCount = endSearchCount;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public List<ArticleInfo> getArticleInfoList() {
        return articleInfoList;
    }

    public void setArticleInfoList(List<ArticleInfo> articleInfoList) {
        this.articleInfoList = articleInfoList;
    }

    @Override
    public String toString() {
        // Ends with super.toString(), which here is Object's class-name-and-hash form since the
        // class extends nothing else.
        return "ArticleInfoResult{" +
                ", firstSearchTime=" + firstSearchTime +
                ", firstSearchCount=" + firstSearchCount +
                ", endSearchTime=" + endSearchTime +
                ", endSearchCount=" + endSearchCount +
                ", hasNext =" + hasNext +
                "articleInfoList=" + articleInfoList +
                "} " + super.toString();
    }
}
