/*
 * Builds request signatures. It joins the parameters in order, appends the mutable static tag and
 * AppConfig.signKey, and hashes the result to hex with CryptoUtils.
 */
package com.elnedex.superclass.util;

import com.brinotia.base.util.crypto.CryptoUtils;
import com.elnedex.superclass.config.AppConfig;

/**
 * 请求签名：参数按顺序连接，再附加标识与签名密钥（AppConfig.signKey），取摘要作为 sign。
 */
public class UtilConstants {

    // 签名时附加的标识，支付回调入口会重新赋值
    public static String tag = "";

    /**
     * 按顺序连接参数，null 记作空串，末尾附加 tag 和 AppConfig.signKey
     */
    public static String joinParams(String[] params) {
        // For example, params {"u1", null, "5"} with tag "t" and key "k" give "u15tk"; a null
        // array contributes nothing before the tag.
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            for (String param : params) {
                builder.append(param == null ? "" : param);
            }
        }
        builder.append(tag == null ? "" : tag);
        builder.append(AppConfig.signKey == null ? "" : AppConfig.signKey);
        return builder.toString();
    }

    /**
     * 摘要（16进制），见 CryptoUtils.digestToHex
     */
    public static String hash(Object source) {
        // String.valueOf turns a null argument into the text "null" before it is hashed.
        return CryptoUtils.digestToHex(String.valueOf(source));
    }

    public static String hashParams(String... params) {
        return hash(joinParams(params));
    }

    /**
     * 带题目类型的列表请求签名
     */
    public static String hashTypedParams(String userId, String startId, String endId, String type) {
        // Gives the same result as hashParams(userId, startId, endId, type).
        return hash(joinParams(new String[]{userId, startId, endId, type}));
    }
}
