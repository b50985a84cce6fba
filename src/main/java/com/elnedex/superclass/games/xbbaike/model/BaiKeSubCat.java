/*
 * Holds one sub-category as a serializable value: its name, id, locked flag, gold reward and a
 * score. The constructor fills the first four fields, and score starts at 0 until setScore is
 * called. The fields are public, so callers can read and write them without the accessors.
 */
package com.elnedex.superclass.games.xbbaike.model;

import java.io.Serializable;

public class BaiKeSubCat implements Serializable {
    public String catName;
    public String cateId;
    public boolean isLocked;
    public int rewardGold;
    public int score;

    public BaiKeSubCat(String catName, String cateId, boolean isLocked, int rewardGold) {
        this.catName = catName;
        this.cateId = cateId;
        this.isLocked = isLocked;
        this.rewardGold = rewardGold;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public int getRewardGold() {
        return rewardGold;
    }

    public void setRewardGold(int rewardGold) {
        this.rewardGold = rewardGold;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    @Override
    public String toString() {
        // The text covers name, id, lock flag and reward but leaves out score.
        return "BaiKeSubCat{" +
                "catName='" + catName + '\'' +
                ", cateId='" + cateId + '\'' +
                ", isLocked=" + isLocked +
                ", rewardGold=" + rewardGold +
                '}';
    }
}
