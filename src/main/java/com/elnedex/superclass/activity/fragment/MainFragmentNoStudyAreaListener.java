/*
 * Connects SelectAreaDialog's listener interface to MainFragmentNoStudy. It stores the fragment
 * passed in and forwards dismissal and loading-visibility events, with itself first, to OmasStub.
 */
package com.elnedex.superclass.activity.fragment;

import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.crazyqa.view.dialog.SelectAreaDialog;

class MainFragmentNoStudyAreaListener implements SelectAreaDialog.AreaDialogListener {

	final MainFragmentNoStudy fragment;

	MainFragmentNoStudyAreaListener(MainFragmentNoStudy fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		OmasStub.omasVoid(96, new Object[]{this});
	}

	@Override
	public void loadingDialog(boolean isVisible) {
		OmasStub.omasVoid(95, new Object[]{this, isVisible});
	}

}
