/*
 * Forwards list item clicks for a MessageListActivity to OmasStub routine 314.
 */
package com.elnedex.superclass.activity;

import android.view.View;
import android.widget.AdapterView;

import com.omes.scorpion.OmasStub;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final MessageListActivity messageListActivity;

    MessageItemClickListener(MessageListActivity messageListActivity) {
        this.messageListActivity = messageListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, final int position, long arg3) {
        // Six slots: 0 to 4 take the listener, the AdapterView, the View, the position boxed to
        // Integer and the id boxed to Long, and slot 5 is left null.
        Object[] args = new Object[6];
        args[0] = this;
        args[1] = arg0;
        args[2] = view;
        args[3] = position;
        args[4] = arg3;
        OmasStub.omasVoid(314, args);
    }
}
