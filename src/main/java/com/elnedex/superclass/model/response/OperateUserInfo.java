/*
 * Reply to a user operation. It holds a success flag and the user info the server returns
 * afterwards. Both are read-only here, with getters and no setters.
 */
package com.elnedex.superclass.model.response;

import com.elnedex.superclass.model.userinfo.UserInfo;

/**
 * 用户操作（注册、更新资料、绑定等）的返回结果：操作是否成功，以及服务器上的最新用户信息。
 */
public class OperateUserInfo {

    // 操作是否成功
    private boolean operationRst;

    // 操作后的用户信息
    private UserInfo userInfo;

    public boolean isOperationRst() {
        return operationRst;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public String toString() {
        return "OperateUserInfo{" +
                "operationRst=" + operationRst +
                ", userInfo=" + userInfo +
                '}';
    }
}
