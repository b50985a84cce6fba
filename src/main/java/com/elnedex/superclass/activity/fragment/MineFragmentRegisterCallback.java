/*
 * Registration callback for one MineFragment; onRegister passes itself, the boxed success flag and
 * the message, in that order, to OmasStub entry 223.
 */
package com.elnedex.superclass.activity.fragment;

import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.exp.UserManager;

public final class MineFragmentRegisterCallback implements UserManager.RegisterCallback {
	private final MineFragment fragment;

	public MineFragmentRegisterCallback(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRegister(boolean success, String msg) {
		OmasStub.omasVoid(223, new Object[]{this, success, msg});
	}
}
