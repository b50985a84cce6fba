/*
 * Groups permission name constants in nested holder classes; one is defined.
 */
package com.elnedex.superclass;

/**
 * 应用声明的权限
 */
public final class PermissionNames {

  public static final class PangolinPermission {

    public static final String PERMISSION = "com.elnedex.superclass.openadsdk.permission.TT_PANGOLIN";
  }
}
