/*
 * Relays a PolicyDialog's agree and disagree answers to OmasStub routines 393 and 394, passing
 * only itself; the LoadingActivity it was built with stays reachable through its final field.
 */
package com.elnedex.superclass.activity;

import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.function.privacy.PolicyDialog;

class LoadingPolicyCallback implements PolicyDialog.PolicyCallback {
    final LoadingActivity loadingActivity;

    LoadingPolicyCallback(LoadingActivity loadingActivity) {
        this.loadingActivity = loadingActivity;
    }

    @Override
    public void onAgree() {
        OmasStub.omasVoid(393, new Object[]{this});
    }

    @Override
    public void onDisagree() {
        OmasStub.omasVoid(394, new Object[]{this});
    }
}
