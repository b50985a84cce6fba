/*
 * Holds one user's entry in a level-game ranking. The class has only getters, so its values come
 * from whatever fills the fields. rank is a string, and the values "1", "2" and "3" show medals.
 * level and otherGameLevel are kept as separate counts.
 */
package com.elnedex.superclass.model.rank;

/**
 * 闯关游戏排行榜中的一个用户
 */
public class RankInfo {

    // 名次，"1" "2" "3" 显示奖牌
    private String rank;
    private String uuid;
    private String name;
    private String headImgUrl;
    private String introduce;
    private int level;
    // 该游戏已过的关数
    private int otherGameLevel;
    private String provinceCode;
    private String cityCode;

    public String getRank() {
        return rank;
    }

    public String getUuid() {
        return uuid;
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

    public int getOtherGameLevel() {
        return otherGameLevel;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    /**
     * Leaves out the avatar URL, introduction and the province and city codes.
     */
    @Override
    public String toString() {
        return "RankInfo{" +
                "rank='" + rank + '\'' +
                ", uuid='" + uuid + '\'' +
                ", name='" + name + '\'' +
                ", level=" + level +
                ", otherGameLevel=" + otherGameLevel +
                '}';
    }
}
