/*
 * Stand-in for the part of the UC crash SDK (com.uc.crashsdk.b, its state holder) that
 * com.uc.crashsdk.a.a_2 reads. d_151 tells whether the SDK's native library is loaded; no native
 * library ships here, so it stays false and logging goes through android.util.Log.
 */
package com.uc.crashsdk;

public final class b {

    public static boolean d_151 = false;

    private b() {
    }
}
