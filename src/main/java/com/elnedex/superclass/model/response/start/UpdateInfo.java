package com.elnedex.superclass.model.response.start;

/**
 * 开屏请求返回的升级内容，交给 LoadingActivityPresenter 处理升级。
 */
public class UpdateInfo {
}
