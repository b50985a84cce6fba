package com.elnedex.superclass.wxlogin.model;

/**
 * Result of the server-side WeChat login (code or token): whether it worked, and the WeChat access
 * token and openid used next to fetch the WeChat user info.
 */
public class LoginResponseModel {

    private boolean result;
    private String accessToken;
    private String openId;

    public boolean isResult() {
        return result;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    @Override
    public String toString() {
        return "LoginResponseModel{result=" + result + ", openId='" + openId + "'}";
    }
}
