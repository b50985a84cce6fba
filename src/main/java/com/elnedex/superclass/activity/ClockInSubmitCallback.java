/*
 * Request callback for a ClockInActivity whose failure and two success overloads go to OmasStub;
 * SubmitDialogListener stores an instance of this class as its outer reference.
 */
package com.elnedex.superclass.activity;

import com.brinotia.base.callback.RequestCallback;
import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.model.clockin.ClockInInfo;

class ClockInSubmitCallback implements RequestCallback {
    final ClockInActivity activity;

    ClockInSubmitCallback(ClockInActivity clockInActivity) {
        this.activity = clockInActivity;
    }

    @Override
    public void onFailed(String code, String msg) {
        OmasStub.omasVoid(311, new Object[]{this, code, msg});
    }

    @Override
    public void onSuccess(Object obj) {
        OmasStub.omasVoid(313, new Object[]{this, obj});
    }

    /**
     * Interface dispatch never reaches this overload; only a caller holding a ClockInInfo static
     * type does.
     */
    public void onSuccess(ClockInInfo clockInInfo) {
        OmasStub.omasVoid(312, new Object[]{this, clockInInfo});
    }
}
