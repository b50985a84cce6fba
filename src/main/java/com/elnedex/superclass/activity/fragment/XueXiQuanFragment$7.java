/*
 * Post-type dialog listener for one XueXiQuanFragment; OnSubmit forwards itself and the boxed
 * success flag to OmasStub entry 105.
 */
package com.elnedex.superclass.activity.fragment;

import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.view.dialog.PostTypeDialogs;

class XueXiQuanFragment$7 implements PostTypeDialogs.PostTypeListener {
    final XueXiQuanFragment this$0;

    XueXiQuanFragment$7(XueXiQuanFragment fragment) {
        this$0 = fragment;
    }

    @Override
    public void OnSubmit(boolean success) {
        OmasStub.omasVoid(105, new Object[]{this, success});
    }
}
