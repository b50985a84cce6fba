/*
 * Runnable holding a TaskListActivity and two guide strings. run passes only this object to
 * OmasStub.omasVoid under index 316, so the strings travel through its fields.
 */
package com.elnedex.superclass.activity;

import com.omes.scorpion.OmasStub;

public final class TaskListGuideRunnable2 implements Runnable {
  private final TaskListActivity activity;
  private final String guideTitle;
  private final String guideContent;

  public TaskListGuideRunnable2(TaskListActivity activity, String guideTitle, String guideContent) {
    this.activity = activity;
    this.guideTitle = guideTitle;
    this.guideContent = guideContent;
  }

  @Override
  public final void run() {
    OmasStub.omasVoid(316, new Object[]{this});
  }
}
