/*
 * Request callback that keeps the level screen and the experience amount it was created for, and
 * hands each success or failure outcome, together with itself, to OmasStub.omasVoid under a
 * separate key per outcome.
 */
package com.elnedex.superclass.activity.level;

import com.brinotia.base.callback.RequestCallback;
import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.model.response.OperateUserInfo;

class AddExpCallback implements RequestCallback {

    final MyLevelActvity activity;

    final int addExp;

    AddExpCallback(MyLevelActvity activity, int addExp) {
        this.activity = activity;
        this.addExp = addExp;
    }

    /**
     * Overload rather than override: a call made through a RequestCallback reference selects
     * onSuccess(Object), so this one runs only when the compile-time argument type at the call
     * site is OperateUserInfo.
     */
    public void onSuccess(OperateUserInfo info) {
        OmasStub.omasVoid(456, new Object[]{this, info});
    }

    @Override
    public void onSuccess(Object userInfoObj) {
        OmasStub.omasVoid(457, new Object[]{this, userInfoObj});
    }

    @Override
    public void onFailed(String code, String errMessage) {
        OmasStub.omasVoid(455, new Object[]{this, code, errMessage});
    }
}
