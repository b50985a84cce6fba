/*
 * Stand-in for the part of the UC crash SDK (com.uc.crashsdk.g, its settings holder) that
 * com.uc.crashsdk.a.a_2 calls. O() tells whether the SDK's debug logging is on; the SDK is not
 * present here, so it is off.
 */
package com.uc.crashsdk;

public final class g {

    private g() {
    }

    public static boolean O() {
        return false;
    }
}
