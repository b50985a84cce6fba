/*
 * Holds one user's profile fields. Only openid has a getter, and toString writes every field,
 * including nickname and head image URL, into a single line.
 */
package com.elnedex.superclass.wxlogin.model;

/**
 * WeChat user info as returned by sns/userinfo (field names as WeChat sends them).
 */
public class WXUserModel {

    private String openid;
    private String nickname;
    private int sex;
    private String province;
    private String city;
    private String country;
    private String headimgurl;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    @Override
    public String toString() {
        return "WXUserModel{openid='" + openid + "', nickname='" + nickname + "', sex=" + sex
                + ", province='" + province + "', city='" + city + "', country='" + country
                + "', headimgurl='" + headimgurl + "', unionid='" + unionid + "'}";
    }
}
