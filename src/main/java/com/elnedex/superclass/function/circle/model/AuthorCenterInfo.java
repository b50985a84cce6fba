/*
 * Snapshot of a user's page, filled by reflection-based parsing. Only followed has a setter, so
 * after a follow or unfollow that one flag can change locally. followedEach, the follow and fans
 * counts, and the rest keep the values they were read with.
 */
package com.elnedex.superclass.function.circle.model;

/**
 * A user's page as the server describes it: profile, counts, follow state between the current
 * user and them (followedEach when both follow each other), and any mute in force.
 */
public class AuthorCenterInfo {

    private String searchUserId;
    private String name;
    private String headImgUrl;
    private String introduce;
    private int level;
    /**
     * The numbers for sex are not defined in this class.
     */
    private int sex;
    private boolean vip;
    private boolean admin;
    private int followCount;
    private int fansCount;
    private int joinDays;
    /**
     * Province and city are held as codes, not names.
     */
    private String provinceCode;
    private String cityCode;
    private boolean followed;
    /**
     * Nothing here keeps this in step with followed; setFollowed leaves it as read.
     */
    private boolean followedEach;
    private boolean mute;
    /**
     * Read this together with mute; the class applies no check between the two.
     */
    private long muteEndDate;

    public String getSearchUserId() {
        return searchUserId;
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

    public int getSex() {
        return sex;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isAdmin() {
        return admin;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getJoinDays() {
        return joinDays;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public boolean isFollowed() {
        return followed;
    }

    /**
     * This is the only setter in the class.
     */
    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public boolean isFollowedEach() {
        return followedEach;
    }

    public boolean isMute() {
        return mute;
    }

    public long getMuteEndDate() {
        return muteEndDate;
    }
}
