package com.elnedex.superclass.function.circle.model;

/**
 * One notification message: its text, when it was created and the user it came from.
 */
public class MessageInfo {

    private String content;
    private long createTime;
    private ArticleAuthor fromUserInfo;

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public ArticleAuthor getFromUserInfo() {
        return fromUserInfo;
    }
}
