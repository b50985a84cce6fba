/*
 * Holds a MainActivity, an OtherApp and an isShowApp flag fixed at construction, and forwards the
 * ExistDialog's two callbacks to OmasStub routines 0 and 1 with only itself as argument, so those
 * routines reach the three values through its fields.
 */
package com.elnedex.superclass.activity;

import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.function.otherapp.dialog.ExistDialog;
import com.elnedex.superclass.function.otherapp.model.OtherApp;

class MainExistListener implements ExistDialog.ExistListener {
    final MainActivity mainActivity;
    final OtherApp otherApp;
    final boolean isShowApp;

    MainExistListener(MainActivity mainActivity, OtherApp otherApp, boolean isShowApp) {
        this.mainActivity = mainActivity;
        this.otherApp = otherApp;
        this.isShowApp = isShowApp;
    }

    @Override
    public void onExist() {
        OmasStub.omasVoid(0, new Object[]{this});
    }

    @Override
    public void onSee() {
        OmasStub.omasVoid(1, new Object[]{this});
    }
}
