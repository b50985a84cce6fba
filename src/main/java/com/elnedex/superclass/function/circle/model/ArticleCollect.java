/*
 * Mutable holder for one row of collected articles. Every column has a setter, so a row can be
 * filled field by field. Article data (oid, title, type) and author data (id, name, head image,
 * introduction) sit side by side in flat fields instead of an ArticleAuthor.
 */
package com.elnedex.superclass.function.circle.model;

/**
 * One collected article as kept in the local articlecollect table: the article's oid, title and
 * type, its author, and when it was collected (epoch milliseconds).
 */
public class ArticleCollect {

    private int id;
    private String oid;
    private String articleTitle;
    private String articleType;
    /**
     * The author's details are copied into the row when it is saved, so a later change to their
     * profile does not show here until the row is written again.
     */
    private String authorId;
    private String authorName;
    private String authorHeadImgUrl;
    private String authorIntroduce;
    /**
     * This is a long because epoch milliseconds do not fit in an int.
     */
    private long collectTime;

    public void setId(int id) {
        this.id = id;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getArticleType() {
        return articleType;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorHeadImgUrl() {
        return authorHeadImgUrl;
    }

    public void setAuthorHeadImgUrl(String authorHeadImgUrl) {
        this.authorHeadImgUrl = authorHeadImgUrl;
    }

    public String getAuthorIntroduce() {
        return authorIntroduce;
    }

    public void setAuthorIntroduce(String authorIntroduce) {
        this.authorIntroduce = authorIntroduce;
    }

    public long getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(long collectTime) {
        this.collectTime = collectTime;
    }
}
