/*
 * Dialog listener for a ClockInActivity, separate from ClockInDialogListener, with its own ids 30
 * and 31 for cancel and submit; each passes itself and the DialogResult to OmasStub.
 */
package com.elnedex.superclass.activity;

import com.brinotia.base.callback.DialogActionListener;
import com.brinotia.base.view.dialog.DialogResult;
import com.omes.scorpion.OmasStub;

class ReClockInDialogListener implements DialogActionListener {
    final ClockInActivity activity;

    ReClockInDialogListener(ClockInActivity clockInActivity) {
        this.activity = clockInActivity;
    }

    @Override
    public void onCancel(DialogResult dialogResult) {
        OmasStub.omasVoid(30, new Object[]{this, dialogResult});
    }

    @Override
    public void onSubmit(DialogResult dialogResult) {
        OmasStub.omasVoid(31, new Object[]{this, dialogResult});
    }
}
