/*
 * Runnable that holds a TaskListActivity and, when run, passes itself to OmasStub.omasVoid under
 * index 353.
 */
package com.elnedex.superclass.activity;

import com.omes.scorpion.OmasStub;

public final class TaskListRefreshRunnable implements Runnable {
  private final TaskListActivity activity;

  public TaskListRefreshRunnable(TaskListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    OmasStub.omasVoid(353, new Object[]{this});
  }
}
