/*
 * Stand-in for the Tencent QQ open SDK (com.tencent.tauth), a sign-in/share service that is not
 * rebuilt. Only the privacy-permission flag is called; it is kept here.
 */
package com.tencent.tauth;

public class Tencent {

    private static boolean permissionGranted;

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }
}
