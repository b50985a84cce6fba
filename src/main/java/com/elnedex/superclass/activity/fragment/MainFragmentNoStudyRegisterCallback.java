/*
 * Registration callback for one MainFragmentNoStudy; onRegister forwards itself, the boxed success
 * flag and the message, unchanged and in that order, to OmasStub entry 185.
 */
package com.elnedex.superclass.activity.fragment;

import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.exp.UserManager;

public final class MainFragmentNoStudyRegisterCallback implements UserManager.RegisterCallback {
	private final MainFragmentNoStudy study;

	public MainFragmentNoStudyRegisterCallback(MainFragmentNoStudy study) {
		this.study = study;
	}

	@Override
	public final void onRegister(boolean success, String msg) {
		OmasStub.omasVoid(185, new Object[]{this, success, msg});
	}
}
