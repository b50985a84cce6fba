/*
 * Grade-dialog submit listener tied to one MainFragment2; OnSubmit has no arguments, so the
 * listener itself is the only value handed to OmasStub entry 82.
 */
package com.elnedex.superclass.activity.fragment;

import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.crazyqa.view.dialog.CQSelecteGradeDialog;

public final class MainFragment2GradeSubmitListener implements CQSelecteGradeDialog.GradeSubmitListener {
	private final MainFragment2 fragment;

	public MainFragment2GradeSubmitListener(MainFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void OnSubmit() {
		OmasStub.omasVoid(82, new Object[]{this});
	}
}
