/*
 * Long-press handler tied to a TaskListActivity. It forwards the listener, the adapter view, the
 * clicked view, the position and the row id to OmasStub.omasBoolean under index 315.
 */
package com.elnedex.superclass.activity;

import android.view.View;
import android.widget.AdapterView;

import com.omes.scorpion.OmasStub;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
  final TaskListActivity activity;

  ItemLongClickListener(TaskListActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position,
                                 long l) {
    Object[] args = new Object[6];
    args[0] = this;
    args[1] = adapterView;
    args[2] = view;
    args[3] = position;
    args[4] = l;
    // True here tells AdapterView the long press was consumed, so no item click follows it.
    return OmasStub.omasBoolean(315, args);
  }
}
