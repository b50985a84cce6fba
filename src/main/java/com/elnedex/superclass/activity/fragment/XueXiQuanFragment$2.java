/*
 * String ArrayAdapter for one XueXiQuanFragment whose row views both come from OmasStub: entry 68
 * builds drop-down rows and entry 69 the closed view.
 */
package com.elnedex.superclass.activity.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.omes.scorpion.OmasStub;

import java.util.List;

class XueXiQuanFragment$2 extends ArrayAdapter<String> {
    final XueXiQuanFragment this$0;

    XueXiQuanFragment$2(XueXiQuanFragment fragment, Context context, int resource, List objects) {
        super(context, resource, objects);
        this$0 = fragment;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The result is cast to View, so a non-View result throws ClassCastException here;
        // convertView is null when no row is recycled.
        return (View) OmasStub.omasObject(68, new Object[]{this, position, convertView, parent});
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return (View) OmasStub.omasObject(69, new Object[]{this, position, convertView, parent});
    }
}
