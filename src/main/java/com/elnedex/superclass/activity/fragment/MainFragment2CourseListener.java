/*
 * Forwards the course picked in CQSelecteCourseDialog to OmasStub along with this listener. The
 * listener's fragment field ties the choice to the MainFragment2 given at construction.
 */
package com.elnedex.superclass.activity.fragment;

import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.crazyqa.model.course.CQCourseInfo;
import com.elnedex.superclass.crazyqa.view.dialog.CQSelecteCourseDialog;

class MainFragment2CourseListener implements CQSelecteCourseDialog.CourseClickListener {

	final MainFragment2 fragment;

	MainFragment2CourseListener(MainFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void OnClickCourse(CQCourseInfo cour) {
		OmasStub.omasVoid(92, new Object[]{this, cour});
	}
}
