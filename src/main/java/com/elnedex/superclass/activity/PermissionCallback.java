/*
 * Request callback built by AppBaseActivity that captures a dialog text, a key string and a
 * timestamp at construction, all final and reachable through the listener it passes to OmasStub
 * when the request ends.
 */
package com.elnedex.superclass.activity;

import com.brinotia.base.callback.RequestCallback;
import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.model.response.PermissionTime;

class PermissionCallback implements RequestCallback {
    final AppBaseActivity activity;
    final String diaTextGame;
    final String keyShowPermission;
    /**
     * Fixed when the callback is built, so it reflects construction time, not the moment onSuccess
     * or onFailed runs.
     */
    final long nowTime;

    PermissionCallback(AppBaseActivity appBaseActivity, String diaTextGame, String keyShowPermission, long nowTime) {
        this.activity = appBaseActivity;
        this.diaTextGame = diaTextGame;
        this.keyShowPermission = keyShowPermission;
        this.nowTime = nowTime;
    }

    @Override
    public void onFailed(String code, String msg) {
        OmasStub.omasVoid(27, new Object[]{this, code, msg});
    }

    @Override
    public void onSuccess(Object obj) {
        OmasStub.omasVoid(29, new Object[]{this, obj});
    }

    public void onSuccess(PermissionTime permissionTime) {
        OmasStub.omasVoid(28, new Object[]{this, permissionTime});
    }
}
