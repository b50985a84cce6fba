/*
 * Runnable holding a TaskListActivity and two guide strings. run passes only this object to
 * OmasStub.omasVoid under index 7, so the strings travel through its fields.
 */
package com.elnedex.superclass.activity;

import com.omes.scorpion.OmasStub;

public final class TaskListGuideRunnable1 implements Runnable {
  private final TaskListActivity activity;
  private final String guideTitle;
  private final String guideContent;

  public TaskListGuideRunnable1(TaskListActivity activity, String guideTitle, String guideContent) {
    this.activity = activity;
    this.guideTitle = guideTitle;
    this.guideContent = guideContent;
  }

  @Override
  public final void run() {
    OmasStub.omasVoid(7, new Object[]{this});
  }
}
