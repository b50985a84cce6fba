/*
 * Receives the outcomes of a WXLoginManager login. onLoginSuccess fires once WeChat user info is
 * accepted, and onBindSuccess after the server binds the openId. onFailed fires at whichever step
 * fails, possibly after onLoginSuccess has already fired.
 */
package com.elnedex.superclass.wxlogin;

import com.elnedex.superclass.model.userinfo.UserInfo;
import com.elnedex.superclass.wxlogin.model.LoginFailModel;
import com.elnedex.superclass.wxlogin.model.WXUserModel;

public interface LoginCallback {
    /**
     * 微信获取用户信息成功回调
     * @param wxUserModel
     */
    void onLoginSuccess(WXUserModel wxUserModel);
    /**
     * 微信绑定成功回调
     *
     * @param userInfo
     */
    void onBindSuccess(UserInfo userInfo);
    /**
     * 微信登录失败
     *
     * @param failModel
     */
    void onFailed(LoginFailModel failModel);
}
