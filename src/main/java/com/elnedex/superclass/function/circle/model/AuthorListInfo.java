/*
 * One row of a follow or fans list, with getters only, so it is filled by reflection-based
 * parsing. Unlike ArticleAuthor and AuthorCenterInfo, it carries no follow state.
 */
package com.elnedex.superclass.function.circle.model;

/**
 * One user in a follow or fans list.
 */
public class AuthorListInfo {

    private String userId;
    private String name;
    private String headImgUrl;
    private String introduce;
    private int level;
    private boolean vip;
    /**
     * Province and city are held as codes, not names.
     */
    private String provinceCode;
    private String cityCode;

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

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }
}
