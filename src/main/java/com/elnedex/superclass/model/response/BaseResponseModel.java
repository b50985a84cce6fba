/*
 * Generic wrapper for every server reply. Only result has a getter; code, msg and msgDetail can be
 * seen only through toString, which prints all four fields.
 */
package com.elnedex.superclass.model.response;

/**
 * 服务器返回数据的统一外层结构: {code, msg, msgDetail, result}。
 * msg 为 "10000" 时请求成功（见 HttpRequestHelper.checkResponseRight），result 为业务数据。
 */
public class BaseResponseModel<T> {

    private String code;

    private String msg;

    private String msgDetail;

    private T result;

    public T getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "BaseResponseModel{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", msgDetail='" + msgDetail + '\'' +
                ", result=" + result +
                '}';
    }
}
