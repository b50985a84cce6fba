/*
 * Registration callback tied to one level screen; each register outcome, with its success flag and
 * message, is passed along with this callback to OmasStub.omasVoid.
 */
package com.elnedex.superclass.activity.level;

import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.exp.UserManager;

public final class MyLevelRegisterCallback implements UserManager.RegisterCallback {
    private final MyLevelActvity activity;

    public MyLevelRegisterCallback(MyLevelActvity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onRegister(boolean success, String message) {
        OmasStub.omasVoid(398, new Object[]{this, success, message});
    }
}
