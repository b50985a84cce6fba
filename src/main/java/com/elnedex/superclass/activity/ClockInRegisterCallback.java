/*
 * Adapts UserManager's register callback for a ClockInActivity: onRegister packs itself, the
 * boolean and the string into an array and passes them to OmasStub.omasVoid.
 */
package com.elnedex.superclass.activity;

import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.exp.UserManager;

public final class ClockInRegisterCallback implements UserManager.RegisterCallback {
  private final ClockInActivity activity;

  public ClockInRegisterCallback(ClockInActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onRegister(boolean z, String str) {
    OmasStub.omasVoid(515, new Object[]{this, z, str});
  }
}
