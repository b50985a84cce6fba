/*
 * Handles item clicks on behalf of the stored MoreFragment. It builds the same six-slot array as
 * the other listeners, with position and id boxed and null last, but uses index 93.
 */
package com.elnedex.superclass.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.omes.scorpion.OmasStub;

class MoreItemClickListener2 implements AdapterView.OnItemClickListener {

        final MoreFragment fragment;

        MoreItemClickListener2(MoreFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            OmasStub.omasVoid(93, new Object[]{this, parent, view, position, id, null});
        }
    }
