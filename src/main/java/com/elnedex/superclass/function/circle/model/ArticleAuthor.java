package com.elnedex.superclass.function.circle.model;

import java.io.Serializable;

/**
 * The author of an article or comment as the server describes them. mySelef is true when the
 * author is the current user; followed tells whether the current user follows them.
 */
public class ArticleAuthor implements Serializable {

    private String userId;
    private String name;
    private String headImgUrl;
    private String introduce;
    private int level;
    private boolean vip;
    private boolean followed;
    private boolean mySelef;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getLevel() {
        return level;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public boolean isMySelef() {
        return mySelef;
    }

    @Override
    public String toString() {
        return "ArticleAuthor{" +
                "userId='" + userId + '\'' +
                ", name='" + name + '\'' +
                ", level=" + level +
                ", vip=" + vip +
                ", followed=" + followed +
                ", mySelef=" + mySelef +
                '}';
    }
}
