/*
 * Stand-in for XXPermissions (com.hjq.permissions), a permission-request library no registry
 * serves. b is its result callback (OnPermission): a(granted, all) lists the permissions Android
 * granted, all telling whether every requested one was; b(denied, never) lists the refused ones,
 * never telling whether the user chose not to be asked again.
 */
package com.hjq.permissions;

import java.util.List;

public interface b {
    void a(List<String> granted, boolean all);

    void b(List<String> denied, boolean never);
}
