/*
 * Holds one blocked user as a row of the local blackuser table: user id, display name,
 * introduction and avatar URL. Each field is a plain string with a getter and a setter, and no
 * field is validated.
 */
package com.elnedex.superclass.model;

/**
 * 被拉黑的用户（本地 blackuser 表中的一行）
 */
public class BlackUser {

    private String userId;
    private String name;
    private String introduce;
    private String headImgUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    /**
     * Prints all four fields; a field that is null shows as the text null.
     */
    @Override
    public String toString() {
        return "BlackUser{" +
                "userId='" + userId + '\'' +
                ", name='" + name + '\'' +
                ", introduce='" + introduce + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                '}';
    }
}
