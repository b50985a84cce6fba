/*
 * Theme-colour dialog listener for one MineFragment; OnSubmit takes no arguments, so the listener
 * is the only value passed to OmasStub entry 94.
 */
package com.elnedex.superclass.activity.fragment;

import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.view.dialog.ThemeColorsDialogUtil;

public final class MineFragmentThemeColorsListener implements ThemeColorsDialogUtil.ThemeColorsListener {
	private final MineFragment fragment;

	public MineFragmentThemeColorsListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void OnSubmit() {
		OmasStub.omasVoid(94, new Object[]{this});
	}
}
