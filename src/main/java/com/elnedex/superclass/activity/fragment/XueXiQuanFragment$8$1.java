/*
 * Request callback owned by a XueXiQuanFragment$8 thread rather than by the fragment; failure goes
 * to entry 88, success to entry 89 or 90.
 */
package com.elnedex.superclass.activity.fragment;

import com.brinotia.base.callback.RequestCallback;
import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.function.circle.model.MessageCount;

class XueXiQuanFragment$8$1 implements RequestCallback {
    final XueXiQuanFragment$8 this$1;

    XueXiQuanFragment$8$1(XueXiQuanFragment$8 thread) {
        this$1 = thread;
    }

    @Override
    public void onFailed(String code, String msg) {
        OmasStub.omasVoid(88, new Object[]{this, code, msg});
    }

    /**
     * Reached only by a call typed with MessageCount; through a RequestCallback reference the
     * Object overload at entry 90 runs instead.
     */
    public void onSuccess(MessageCount count) {
        OmasStub.omasVoid(89, new Object[]{this, count});
    }

    @Override
    public void onSuccess(Object object) {
        OmasStub.omasVoid(90, new Object[]{this, object});
    }
}
