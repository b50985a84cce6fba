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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsgDetail() {
        return msgDetail;
    }

    public void setMsgDetail(String msgDetail) {
        this.msgDetail = msgDetail;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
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
