/*
 * Handles grid item clicks for a MoreFragment through index 63. The array holds the listener, the
 * parent, the view, the boxed position, the boxed id and a final null.
 */
package com.elnedex.superclass.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.omes.scorpion.OmasStub;

class MoreItemClickListener3 implements AdapterView.OnItemClickListener {

        final MoreFragment fragment;

        MoreItemClickListener3(MoreFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            OmasStub.omasVoid(63, new Object[]{this, parent, view, position, id, null});
        }
    }
