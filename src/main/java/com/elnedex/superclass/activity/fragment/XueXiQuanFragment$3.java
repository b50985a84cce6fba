/*
 * Item-selection listener for one XueXiQuanFragment; a new selection goes to OmasStub entry 106
 * and a cleared selection to entry 107.
 */
package com.elnedex.superclass.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.omes.scorpion.OmasStub;

class XueXiQuanFragment$3 implements AdapterView.OnItemSelectedListener {
    final XueXiQuanFragment this$0;

    XueXiQuanFragment$3(XueXiQuanFragment fragment) {
        this$0 = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Slots 0 to 4 carry the listener, adapter view, view, boxed position and boxed row id;
        // slot 5 is left null.
        Object[] args = new Object[6];
        args[0] = this;
        args[1] = adapterView;
        args[2] = view;
        args[3] = i;
        args[4] = l;
        OmasStub.omasVoid(106, args);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        OmasStub.omasVoid(107, new Object[]{this, adapterView});
    }
}
