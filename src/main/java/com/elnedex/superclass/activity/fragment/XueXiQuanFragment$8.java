/*
 * Thread holding one XueXiQuanFragment and a user id; run hands itself to OmasStub entry 67, and
 * runs on a new thread only when start is called.
 */
package com.elnedex.superclass.activity.fragment;

import com.omes.scorpion.OmasStub;

class XueXiQuanFragment$8 extends Thread {
    final XueXiQuanFragment this$0;
    final String val$userId;

    XueXiQuanFragment$8(XueXiQuanFragment fragment, String userId) {
        super();
        this$0 = fragment;
        val$userId = userId;
    }

    @Override
    public void run() {
        OmasStub.omasVoid(67, new Object[]{this});
    }
}
