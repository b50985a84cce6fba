/*
 * Turns string error codes into Chinese messages through a static lookup table filled once when
 * the class loads, and builds multi-line error text for display.
 */
package com.elnedex.superclass.server;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ErrorMessages {

    /**
     * CODE_GENERAL, CODE_12003 and CODE_12004 get no entry in the table, so getErrorMessage
     * returns null for them.
     */
    public static final String CODE_GENERAL = "10000";

    public static final String CODE_NETWORK_DISCONNECTED = "1001";// 网络异常
    public static final String CODE_SERVER_CONNECT_FAILED = "1002";// 服务器连接失败
    public static final String CODE_EMPTY_RESPONSE_BODY = "1003";// response.body()为空

    public static final String CODE_INVALID_REQUEST_PARAMS = "1101";// 请求参数异常

    public static final String CODE_EMPTY_RESULT_DATA = "1201";// 返回数据为空
    public static final String CODE_RESULT_PARSE_FAILED = "1202";// 返回数据解析异常

    public static final String CODE_12003 = "12003";
    public static final String CODE_12004 = "12004";


    /**
     * Public, static and mutable, so any caller can add or replace entries at runtime.
     */
    public static Map<String, String> errorMessages = new HashMap<>();
    static {
        errorMessages.put(CODE_NETWORK_DISCONNECTED, "网络未连接");
        errorMessages.put(CODE_SERVER_CONNECT_FAILED, "服务器连接失败");
        errorMessages.put(CODE_EMPTY_RESPONSE_BODY, "response.body()为空");

        errorMessages.put(CODE_INVALID_REQUEST_PARAMS, "请求参数异常");

        errorMessages.put(CODE_EMPTY_RESULT_DATA, "返回数据为空");
        errorMessages.put(CODE_RESULT_PARSE_FAILED, "返回数据解析异常");
    }

    public static String getErrorMessage(String errorCode) {
        return errorMessages.get(errorCode);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. In that case the result is only the code lines;
     * otherwise errormsg comes on its own first line above them. The errorMessages table is not
     * consulted here.
     */
    public static String formatErrorMessage(String TAG, String errorCode, String errormsg) {
        return TextUtils.isEmpty(errormsg) ? "错误码" + errorCode + "\n错误信息：" + errorCode :
                errormsg + "\n" + "错误码" + errorCode  + "\n错误信息：" + errorCode ;
    }

}
