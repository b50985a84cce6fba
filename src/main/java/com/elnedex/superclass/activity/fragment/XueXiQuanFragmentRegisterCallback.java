/*
 * Registration callback for one XueXiQuanFragment; onRegister forwards itself, the boxed success
 * flag and the message, in that order, to OmasStub entry 222.
 */
package com.elnedex.superclass.activity.fragment;

import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.exp.UserManager;

public final class XueXiQuanFragmentRegisterCallback implements UserManager.RegisterCallback {
	private final XueXiQuanFragment fragment;

	public XueXiQuanFragmentRegisterCallback(XueXiQuanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRegister(boolean success, String msg) {
		OmasStub.omasVoid(222, new Object[]{this, success, msg});
	}
}
