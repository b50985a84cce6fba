/*
 * Request callback holding a ClockInActivity; failure and both success forms are forwarded to
 * OmasStub with the callback first.
 */
package com.elnedex.superclass.activity;

import com.brinotia.base.callback.RequestCallback;
import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.model.clockin.ClockInInfo;

class ClockInInfoLoadCallback implements RequestCallback {
    final ClockInActivity activity;

    ClockInInfoLoadCallback(ClockInActivity clockInActivity) {
        this.activity = clockInActivity;
    }

    @Override
    public void onFailed(String code, String msg) {
        OmasStub.omasVoid(22, new Object[]{this, code, msg});
    }

    @Override
    public void onSuccess(Object obj) {
        OmasStub.omasVoid(24, new Object[]{this, obj});
    }

    /**
     * Overload, not an override: calls made through the RequestCallback type always select
     * onSuccess(Object), so this one runs only when the caller's static type is ClockInInfo.
     */
    public void onSuccess(ClockInInfo clockInInfo) {
        OmasStub.omasVoid(23, new Object[]{this, clockInInfo});
    }
}
