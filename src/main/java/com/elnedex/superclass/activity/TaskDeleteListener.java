/*
 * Dialog action listener that carries a TaskInfo alongside its TaskListActivity. Cancel and submit
 * pass this listener and the DialogResult to OmasStub.omasVoid under indexes 25 and 26.
 */
package com.elnedex.superclass.activity;

import com.brinotia.base.callback.DialogActionListener;
import com.brinotia.base.view.dialog.DialogResult;
import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.model.task.TaskInfo;

class TaskDeleteListener implements DialogActionListener {
  final TaskListActivity activity;
  /**
   * No method receives the task directly; it can only be reached through this listener instance,
   * which is the first array element.
   */
  final TaskInfo taskInfo;

  TaskDeleteListener(TaskListActivity activity, TaskInfo taskInfo) {
    this.activity = activity;
    this.taskInfo = taskInfo;
  }

  @Override
  public void onCancel(DialogResult dialogResult) {
    OmasStub.omasVoid(25, new Object[]{this, dialogResult});
  }

  @Override
  public void onSubmit(DialogResult dialogResult) {
    OmasStub.omasVoid(26, new Object[]{this, dialogResult});
  }
}
