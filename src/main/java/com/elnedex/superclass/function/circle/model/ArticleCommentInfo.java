/*
 * Holds one comment as a serializable bean: an oid string, a commentTime long, the comment text,
 * and two ArticleAuthor references, one for the commenter and one for the user the comment is
 * aimed at. Each getter and setter reads or writes its field directly with no checks, so any field
 * may be null or zero.
 */
package com.elnedex.superclass.function.circle.model;

import java.io.Serializable;

public class ArticleCommentInfo implements Serializable {
    private String oid;
    /**
     * Plain long with no unit enforced here; it stays 0 until setCommentTime is called.
     */
    private long commentTime;
    private ArticleAuthor commentUser;
    private ArticleAuthor beCommentUser;
    private String commentContent;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }

    public ArticleAuthor getCommentUser() {
        return commentUser;
    }

    public void setCommentUser(ArticleAuthor commentUser) {
        this.commentUser = commentUser;
    }

    public ArticleAuthor getBeCommentUser() {
        return beCommentUser;
    }

    public void setBeCommentUser(ArticleAuthor beCommentUser) {
        this.beCommentUser = beCommentUser;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    @Override
    public String toString() {
        // Prints both ArticleAuthor fields through their own toString, and prints null for unset
        // strings.
        return "ArticleCommentInfo{" +
                "oid='" + oid + '\'' +
                ", commentTime=" + commentTime +
                ", commentUser=" + commentUser +
                ", beCommentUser=" + beCommentUser +
                ", commentContent='" + commentContent + '\'' +
                '}';
    }
}
