/*
 * Registration callback for one MainFragment2; onRegister forwards itself, the boxed success flag
 * and the message, in that order, to OmasStub entry 91.
 */
package com.elnedex.superclass.activity.fragment;

import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.exp.UserManager;

public final class MainFragment2RegisterCallback implements UserManager.RegisterCallback {
	private final MainFragment2 fragment;

	public MainFragment2RegisterCallback(MainFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRegister(boolean success, String msg) {
		OmasStub.omasVoid(91, new Object[]{this, success, msg});
	}
}
