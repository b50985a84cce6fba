/*
 * Wraps one batch of ArticleCommentInfo items together with a searchOid string and a hasNext flag,
 * as a serializable bean that only stores and prints them.
 */
package com.elnedex.superclass.function.circle.model;

import java.io.Serializable;
import java.util.List;

public class ArticleCommentInfoResult implements Serializable {
    /**
     * The list reference is stored and returned as given, so callers share it; it is null until
     * set.
     */
    private List<ArticleCommentInfo> articleCommentInfoList;
    private String searchOid;
    /**
     * Defaults to false when never set.
     */
    private boolean hasNext;

    public List<ArticleCommentInfo> getArticleCommentInfoList() {
        return articleCommentInfoList;
    }

    public void setArticleCommentInfoList(List<ArticleCommentInfo> articleCommentInfoList) {
        this.articleCommentInfoList = articleCommentInfoList;
    }

    public String getSearchOid() {
        return searchOid;
    }

    public void setSearchOid(String searchOid) {
        this.searchOid = searchOid;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    @Override
    public String toString() {
        return "ArticleCommentInfoResult{" +
                "articleCommentInfoList=" + articleCommentInfoList +
                ", searchOid='" + searchOid + '\'' +
                ", hasNext=" + hasNext +
                '}';
    }
}
