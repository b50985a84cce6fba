/*
 * Serializable profile bean for one user: identity and device ids, profile text, level and
 * currency counters, VIP and mute flags with their end values, an admin flag and an account
 * status. Apart from plain getters and setters, getSexName interprets sex, and getName plus two
 * boolean helpers interpret userStatus. getName hides the stored name once the account is
 * cancelled. Fields hold whatever the setters receive, and no method validates or cross-checks
 * them.
 */
package com.elnedex.superclass.model.userinfo;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * Codes for sex. The default SEX_NONE (0) is shown by getSexName as undisclosed, as is any
     * value other than 1 or 2.
     */
    public static final int SEX_NONE = 0;
    public static final int SEX_MAN = 1;
    public static final int SEX_WOMEN = 2;

    /**
     * Values for userStatus. A new object starts at 0, STATUS_NORMAL, because the field has no
     * initializer and an int defaults to 0.
     */
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_CANCELING = 1;
    public static final int STATUS_CANCEL = 2;

    private String uuid;
    private String deviceId;
    private String weiXinOpenID;
    private String name;
    private int sex = SEX_NONE;
    private String introduce;
    private String provinceCode;
    private String cityCode;
    /**
     * exp, needExp, gold and level are independent counters, and nothing here recomputes level or
     * needExp when exp changes.
     */
    private int exp;
    private int needExp;
    private int gold;
    private int level;
    /**
     * Kept as raw strings, which this class never parses.
     */
    private String gameInfos;
    private String otherInfos;
    private String updateKey;
    private String headImgUrl;
    /**
     * vip is not derived from vipEndDate or vipEndDay, so a caller that changes one must set the
     * others itself; the same holds for mute and muteEndDate.
     */
    private long vipEndDate = 0;
    private long vipEndDay = 0;
    private boolean vip = false;
    private long muteEndDate = 0;
    private boolean mute = false;

    private boolean admin;
    private int userStatus;  // 0 正常 1注销中 2 已注销

    /**
     * Compares against the literals 1 and 2 rather than the constants: 1 gives 男 (male), 2 gives 女
     * (female), and any other value, such as 0 or 5, gives 保密 (undisclosed).
     */
    public String getSexName() {
        return sex == 1 ? "男" : sex == 2 ? "女" : "保密";
    }

    /**
     * Once userStatus is STATUS_CANCEL, this returns the fixed text 已注销用户 (cancelled user) instead
     * of the stored name, which stays in the field. During STATUS_CANCELING the real name is still
     * returned.
     */
    public String getName() {
        if (userStatus == STATUS_CANCEL) {
            return "已注销用户";
        }
        return name;
    }

    /**
     * True only when userStatus is exactly 2.
     */
    public boolean isZhuXiaoOver() {
        return userStatus == STATUS_CANCEL;
    }

    /**
     * True only when userStatus is exactly 1; both helpers return false for 0 and for any value
     * outside 0 to 2.
     */
    public boolean isZhuXiaoIng() {
        return userStatus == STATUS_CANCELING;
    }


    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getWeiXinOpenID() {
        return weiXinOpenID;
    }

    public void setWeiXinOpenID(String weiXinOpenID) {
        this.weiXinOpenID = weiXinOpenID;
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

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public int getNeedExp() {
        return needExp;
    }

    public void setNeedExp(int needExp) {
        this.needExp = needExp;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getGameInfos() {
        return gameInfos;
    }

    public void setGameInfos(String gameInfos) {
        this.gameInfos = gameInfos;
    }

    public String getOtherInfos() {
        return otherInfos;
    }

    public void setOtherInfos(String otherInfos) {
        this.otherInfos = otherInfos;
    }

    public String getUpdateKey() {
        return updateKey;
    }

    public void setUpdateKey(String updateKey) {
        this.updateKey = updateKey;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public long getVipEndDate() {
        return vipEndDate;
    }

    public void setVipEndDate(long vipEndDate) {
        this.vipEndDate = vipEndDate;
    }

    public long getVipEndDay() {
        return vipEndDay;
    }

    public void setVipEndDay(long vipEndDay) {
        this.vipEndDay = vipEndDay;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public long getMuteEndDate() {
        return muteEndDate;
    }

    public void setMuteEndDate(long muteEndDate) {
        this.muteEndDate = muteEndDate;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }


    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public int getUserStatus() {
        return userStatus;
    }

    /**
     * Accepts any int without checking it against the three status constants.
     */
    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    /**
     * Prints the raw name field rather than getName, so a cancelled account's stored name still
     * appears here.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "uuid='" + uuid + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", weiXinOpenID='" + weiXinOpenID + '\'' +
                ", name='" + name + '\'' +
                ", sex=" + sex +
                ", introduce='" + introduce + '\'' +
                ", provinceCode='" + provinceCode + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", exp=" + exp +
                ", needExp=" + needExp +
                ", gold=" + gold +
                ", level=" + level +
                ", gameInfos='" + gameInfos + '\'' +
                ", otherInfos='" + otherInfos + '\'' +
                ", updateKey='" + updateKey + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", vipEndDate=" + vipEndDate +
                ", vipEndDay=" + vipEndDay +
                ", vip=" + vip +
                ", muteEndDate=" + muteEndDate +
                ", mute=" + mute +
                ", admin=" + admin +
                ", userStatus=" + userStatus +
                '}';
    }
}
