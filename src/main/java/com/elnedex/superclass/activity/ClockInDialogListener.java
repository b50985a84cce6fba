/*
 * Dialog listener bound to a ClockInActivity; cancel and submit each forward the listener and the
 * DialogResult to OmasStub under their own ids, and a ShareListener keeps a reference back to an
 * instance of this class.
 */
package com.elnedex.superclass.activity;

import com.brinotia.base.callback.DialogActionListener;
import com.brinotia.base.view.dialog.DialogResult;
import com.omes.scorpion.OmasStub;

class ClockInDialogListener implements DialogActionListener {
    final ClockInActivity activity;

    ClockInDialogListener(ClockInActivity clockInActivity) {
        this.activity = clockInActivity;
    }

    @Override
    public void onCancel(DialogResult dialogResult) {
        OmasStub.omasVoid(309, new Object[]{this, dialogResult});
    }

    @Override
    public void onSubmit(DialogResult dialogResult) {
        OmasStub.omasVoid(310, new Object[]{this, dialogResult});
    }
}
