/*
 * Experience-task callback bound directly to the level screen; refreshExp's flag, next level and
 * task text, and the all-done signal, are each passed with this callback to OmasStub.omasVoid.
 */
package com.elnedex.superclass.activity.level;

import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.exp.ExpTaskManager;

class TaskRefreshCallback implements ExpTaskManager.ExpTaskCallback {

    final MyLevelActvity activity;

    TaskRefreshCallback(MyLevelActvity activity) {
        this.activity = activity;
    }

    @Override
    public void refreshExp(boolean isMyLevel, int nextLevel, String task) {
        OmasStub.omasVoid(458, new Object[]{this, isMyLevel, nextLevel, task});
    }

    @Override
    public void taskAllDone() {
        OmasStub.omasVoid(459, new Object[]{this});
    }
}
