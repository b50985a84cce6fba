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

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getOtherGameLevel() {
        return otherGameLevel;
    }

    public void setOtherGameLevel(int otherGameLevel) {
        this.otherGameLevel = otherGameLevel;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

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
