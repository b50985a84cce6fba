/*
 * Visibility listener for a guide overlay that holds a TaskListActivity and a guide key. onDismiss
 * and onShown each pass only this listener to OmasStub, so the key reaches it through the field.
 */
package com.elnedex.superclass.activity;

import com.binioter.guideview.GuideBuilder;
import com.omes.scorpion.OmasStub;

class GuideListener implements GuideBuilder.OnVisibilityChangedListener {
  final TaskListActivity activity;
  final String guideKey;

  GuideListener(TaskListActivity activity, String guideKey) {
    this.activity = activity;
    this.guideKey = guideKey;
  }

  @Override
  public void onDismiss() {
    OmasStub.omasVoid(8, new Object[]{this});
  }

  @Override
  public void onShown() {
    OmasStub.omasVoid(9, new Object[]{this});
  }
}
