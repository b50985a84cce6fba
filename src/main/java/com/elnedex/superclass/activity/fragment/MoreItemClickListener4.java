/*
 * Handles item clicks for the stored MoreFragment. It is the same as the other three listeners
 * except for its index, 98, which is what separates its handling from theirs.
 */
package com.elnedex.superclass.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.omes.scorpion.OmasStub;

class MoreItemClickListener4 implements AdapterView.OnItemClickListener {

        final MoreFragment fragment;

        MoreItemClickListener4(MoreFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            OmasStub.omasVoid(98, new Object[]{this, parent, view, position, id, null});
        }
    }
