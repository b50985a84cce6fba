/*
 * Dialog listener owned by a ClockInSubmitCallback, from which the activity is reached as
 * outer.activity; cancel and submit pass the listener and DialogResult to OmasStub with ids 5 and
 * 6.
 */
package com.elnedex.superclass.activity;

import com.brinotia.base.callback.DialogActionListener;
import com.brinotia.base.view.dialog.DialogResult;
import com.omes.scorpion.OmasStub;

class SubmitDialogListener implements DialogActionListener {
    final ClockInSubmitCallback outer;

    SubmitDialogListener(ClockInSubmitCallback clockInSubmitCallback) {
        this.outer = clockInSubmitCallback;
    }

    @Override
    public void onCancel(DialogResult dialogResult) {
        OmasStub.omasVoid(5, new Object[]{this, dialogResult});
    }

    @Override
    public void onSubmit(DialogResult dialogResult) {
        OmasStub.omasVoid(6, new Object[]{this, dialogResult});
    }
}
