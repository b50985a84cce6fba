/*
 * Request callback for a ClockInActivity shaped like the load callback but with its own ids 15, 16
 * and 17 for failure, typed success and untyped success.
 */
package com.elnedex.superclass.activity;

import com.brinotia.base.callback.RequestCallback;
import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.model.clockin.ClockInInfo;

class ClockInInfoRefreshCallback implements RequestCallback {
    final ClockInActivity activity;

    ClockInInfoRefreshCallback(ClockInActivity clockInActivity) {
        this.activity = clockInActivity;
    }

    @Override
    public void onFailed(String code, String msg) {
        OmasStub.omasVoid(15, new Object[]{this, code, msg});
    }

    @Override
    public void onSuccess(Object obj) {
        OmasStub.omasVoid(17, new Object[]{this, obj});
    }

    /**
     * Chosen by overload resolution only for a ClockInInfo argument; interface calls land in
     * onSuccess(Object).
     */
    public void onSuccess(final ClockInInfo clockInInfo) {
        OmasStub.omasVoid(16, new Object[]{this, clockInInfo});
    }
}
