/*
 * Reports grade-dialog submission for MainFragmentNoStudy. OnSubmit carries no data, so only the
 * listener is passed on, and its study field links back to the fragment.
 */
package com.elnedex.superclass.activity.fragment;

import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.crazyqa.view.dialog.CQSelecteGradeDialog;

class MainFragmentNoStudyGradeListener implements CQSelecteGradeDialog.GradeSubmitListener {

	final MainFragmentNoStudy study;

	MainFragmentNoStudyGradeListener(MainFragmentNoStudy study) {
		this.study = study;
	}

	@Override
	public void OnSubmit() {
		OmasStub.omasVoid(215, new Object[]{this});
	}
}
