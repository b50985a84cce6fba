/*
 * Exposes the check-disabled state of UserManager as a switch and adds no logic of its own.
 */
package com.elnedex.superclass.common;

import com.elnedex.superclass.exp.UserManager;

/**
 * 远程配置开关
 */
public class RemoteConfig {

    /**
     * 是否关闭校验（VIP 用户），见 UserManager.isCheckDisabled
     */
    public static boolean disableVerifyCheck() {
        return UserManager.isCheckDisabled();
    }
}
