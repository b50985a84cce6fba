/*
 * Stand-in for XXPermissions (com.hjq.permissions): h is the obfuscated name under which the code
 * also calls the XXPermissions class; it is that class, and h.a(Context) is the inherited a(Context).
 */
package com.hjq.permissions;

import android.content.Context;

public final class h extends XXPermissions {

    private h(Context context) {
        super(context);
    }
}
