/*
 * Request callback created from a ShareListener, so the activity sits two links away as
 * outer.outer.activity; failure and both success overloads go to OmasStub.
 */
package com.elnedex.superclass.activity;

import com.brinotia.base.callback.RequestCallback;
import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.model.response.OperateUserInfo;

class ShareOperateCallback implements RequestCallback {
    final ShareListener outer;

    ShareOperateCallback(ShareListener shareListener) {
        this.outer = shareListener;
    }

    @Override
    public void onFailed(String code, String msg) {
        OmasStub.omasVoid(461, new Object[]{this, code, msg});
    }

    @Override
    public void onSuccess(Object obj) {
        OmasStub.omasVoid(463, new Object[]{this, obj});
    }

    /**
     * Typed overload for OperateUserInfo; callers going through the interface land in
     * onSuccess(Object) instead.
     */
    public void onSuccess(OperateUserInfo operateUserInfo) {
        OmasStub.omasVoid(462, new Object[]{this, operateUserInfo});
    }
}
