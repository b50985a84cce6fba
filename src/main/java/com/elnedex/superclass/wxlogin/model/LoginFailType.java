/*
 * Lists the causes of login failure, each tagged with a string code from 1300 to 1312, and maps a
 * code back to its constant.
 */
package com.elnedex.superclass.wxlogin.model;

public enum LoginFailType {
    WXNotInstalled("1300"), // 微信未安装
    UserCancel("1301"),     // 用户取消
    UserFefuse("1302"),     // 用户拒绝
    NetDisconnect("1303"),  // 网络中断
    WXServerEpt("1304"),    // 微信服务器异常
    NeedReLogin("1305"),    // 需要重新登录
    HasLoginNow("1306"),     // 登录中
    WXLoginReqExcep("1307"),  // 微信code请求登录异常
    AuthWXLoginExcep("1308"),     //微信授权登录异常
    BINDWX_ERROR("1309"),          //微信绑定失败
    GETUSERINFO_BYOPENID_ERROR("1310"),    //openid获取用户信息失败
    REFUSE_GETINFO_BYOPENID("1311"),    //拒绝获取用户信息
    WXNeedStarted("1312");


    private String type;

    LoginFailType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Scans every constant without stopping early; the codes are distinct, so at most one matches.
     * An unknown or null code matches none and yields null.
     */
    public static LoginFailType getFailType(String type) {
        LoginFailType loginFailType = null;
        for (LoginFailType failType : LoginFailType.values()) {
            if (failType.getType().equals(type)) {
                loginFailType = failType;
            }
        }

        return loginFailType;
    }


}
