/*
 * Forwards request outcomes to OmasStub, keeping the activity and the RefreshLayout given at
 * construction in final fields.
 */
package com.elnedex.superclass.activity;

import com.brinotia.base.callback.RequestCallback;
import com.omes.scorpion.OmasStub;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.elnedex.superclass.function.circle.model.MessageResult;

class MessageRequestCallback implements RequestCallback {
    final MessageListActivity messageListActivity;
    final RefreshLayout refreshLayout;

    MessageRequestCallback(MessageListActivity messageListActivity,
                           RefreshLayout refreshLayout) {
        this.messageListActivity = messageListActivity;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onFailed(String code, String msg) {
        OmasStub.omasVoid(18, new Object[]{this, code, msg});
    }

    /**
     * Not part of RequestCallback: Java picks this overload only when both static types match
     * exactly; calls through a RequestCallback reference reach onSuccess(Object) and routine 20.
     */
    public void onSuccess(MessageResult data) {
        OmasStub.omasVoid(19, new Object[]{this, data});
    }

    @Override
    public void onSuccess(Object data) {
        OmasStub.omasVoid(20, new Object[]{this, data});
    }
}
