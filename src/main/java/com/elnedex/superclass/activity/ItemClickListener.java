/*
 * Item-click handler tied to a TaskListActivity. Each click forwards the listener, the adapter
 * view, the clicked view, the position and the row id to OmasStub.omasVoid under index 317.
 */
package com.elnedex.superclass.activity;

import android.view.View;
import android.widget.AdapterView;

import com.omes.scorpion.OmasStub;

class ItemClickListener implements AdapterView.OnItemClickListener {
  final TaskListActivity activity;

  ItemClickListener(TaskListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
    Object[] args = new Object[6];
    args[0] = this;
    args[1] = adapterView;
    args[2] = view;
    args[3] = position;
    args[4] = l;
    OmasStub.omasVoid(317, args);
  }
}
