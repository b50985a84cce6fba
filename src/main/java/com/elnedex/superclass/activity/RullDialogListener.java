/*
 * Dialog action listener tied to a TaskListActivity. Cancel and submit each hand this listener and
 * the DialogResult to OmasStub.omasVoid, under indexes 470 and 471.
 */
package com.elnedex.superclass.activity;

import com.brinotia.base.callback.DialogActionListener;
import com.brinotia.base.view.dialog.DialogResult;
import com.omes.scorpion.OmasStub;

class RullDialogListener implements DialogActionListener {
  final TaskListActivity activity;

  RullDialogListener(TaskListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogResult dialogResult) {
    OmasStub.omasVoid(470, new Object[]{this, dialogResult});
  }

  @Override
  public void onSubmit(DialogResult dialogResult) {
    OmasStub.omasVoid(471, new Object[]{this, dialogResult});
  }
}
