/*
 * Experience-task callback created from a ShareListener2; it keeps no activity of its own, and
 * forwards refreshExp's level flag, next level and task text, or the all-done signal, to
 * OmasStub.omasVoid.
 */
package com.elnedex.superclass.activity.level;

import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.exp.ExpTaskManager;

class ShareTaskCallback2 implements ExpTaskManager.ExpTaskCallback {
    
    final ShareListener2 listener;
    
    ShareTaskCallback2(ShareListener2 listener) {
        this.listener = listener;
    }
    
    @Override
    public void refreshExp(boolean isMyLevel, int nextLevel, String task) {
        OmasStub.omasVoid(453, new Object[]{this, isMyLevel, nextLevel, task});
    }
    
    @Override
    public void taskAllDone() {
        OmasStub.omasVoid(454, new Object[]{this});
    }
}
