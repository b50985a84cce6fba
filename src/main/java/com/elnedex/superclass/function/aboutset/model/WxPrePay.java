/*
 * Holds one pre-pay order read from the server. Its fields are private, with getters but no
 * setters and no constructor arguments, so only reflection-based parsing fills them, and every
 * value, the time stamp included, is a String.
 */
package com.elnedex.superclass.function.aboutset.model;

/**
 * WeChat Pay pre-pay order returned by the server; WXPayManager copies it into a PayReq.
 */
public class WxPrePay {

    private String appId;
    private String partnerId;
    private String prePayId;
    private String nonceStr;
    private String timeStamp;
    /**
     * A Java field cannot be named package, since that is a reserved word.
     */
    private String packageValue;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrePayId() {
        return prePayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }
}
