/*
 * Stand-in for the Tencent QQ open SDK (com.tencent.tauth), a sign-in/share service that is not
 * rebuilt. Only the privacy-permission flag is called; with no QQ SDK here there is nothing it
 * would allow.
 */
package com.tencent.tauth;

public class Tencent {

    public static void setIsPermissionGranted(boolean granted) {
    }
}
