/*
 * Handles grid item clicks for a MoreFragment. onItemClick boxes position to Integer and id to
 * Long and passes them, with a trailing null, as six slots under index 64.
 */
package com.elnedex.superclass.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.omes.scorpion.OmasStub;

class MoreItemClickListener1 implements AdapterView.OnItemClickListener {

        final MoreFragment fragment;

        MoreItemClickListener1(MoreFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            OmasStub.omasVoid(64, new Object[]{this, parent, view, position, id, null});
        }
    }
