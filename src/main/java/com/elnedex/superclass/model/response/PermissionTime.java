package com.elnedex.superclass.model.response;

/**
 * VIP 权限有效时间（getPermissionTime 的返回数据）。
 */
public class PermissionTime {
}
