/*
 * Tab-navigation item listener for one XueXiQuanFragment; each tab tap forwards the listener, the
 * tab name and the boxed position to OmasStub entry 83.
 */
package com.elnedex.superclass.activity.fragment;

import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.function.circle.view.ArtilceTabNavView;

class XueXiQuanFragment$1 implements ArtilceTabNavView.OnItemClickListener {
    final XueXiQuanFragment this$0;

    XueXiQuanFragment$1(XueXiQuanFragment fragment) {
        this$0 = fragment;
    }

    @Override
    public void onItemClick(String name, int position) {
        OmasStub.omasVoid(83, new Object[]{this, name, position});
    }
}
