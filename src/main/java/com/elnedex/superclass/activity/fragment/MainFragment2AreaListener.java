/*
 * Connects SelectAreaDialog's listener interface to MainFragment2. It keeps the fragment given at
 * construction and forwards dismissal and loading-visibility events, with itself as slot 0, to
 * OmasStub.
 */
package com.elnedex.superclass.activity.fragment;

import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.crazyqa.view.dialog.SelectAreaDialog;

class MainFragment2AreaListener implements SelectAreaDialog.AreaDialogListener {

	final MainFragment2 fragment;

	MainFragment2AreaListener(MainFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		OmasStub.omasVoid(51, new Object[]{this});
	}

	@Override
	public void loadingDialog(boolean isVisible) {
		OmasStub.omasVoid(50, new Object[]{this, isVisible});
	}

}
