package com.elnedex.superclass.exp;

import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric keeps static fields across tests in one JVM: UserManager's storage (a dao on an
 * earlier test's application) and its cached user must be dropped before a test sets its user.
 */
public final class UserManagerState {
    private UserManagerState() {
    }

    public static void reset() {
        ReflectionHelpers.setStaticField(UserManager.class, "storage", null);
        ReflectionHelpers.setStaticField(UserManager.class, "cachedUserInfo", null);
    }
}
