/*
 * Experience-task callback created from a ShareListener1; it keeps no activity of its own, and
 * forwards refreshExp's level flag, next level and task text, or the all-done signal, to
 * OmasStub.omasVoid.
 */
package com.elnedex.superclass.activity.level;

import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.exp.ExpTaskManager;

class ShareTaskCallback implements ExpTaskManager.ExpTaskCallback {
    
    final ShareListener1 listener;
    
    ShareTaskCallback(ShareListener1 listener) {
        this.listener = listener;
    }
    
    @Override
    public void refreshExp(boolean isMyLevel, int nextLevel, String task) {
        OmasStub.omasVoid(442, new Object[]{this, isMyLevel, nextLevel, task});
    }
    
    @Override
    public void taskAllDone() {
        OmasStub.omasVoid(443, new Object[]{this});
    }
}
