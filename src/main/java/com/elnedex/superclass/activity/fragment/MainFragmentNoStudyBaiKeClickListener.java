/*
 * Click listener tying one MainFragmentNoStudy to one BaiKePart; each click forwards the listener
 * and the clicked view to OmasStub entry 49.
 */
package com.elnedex.superclass.activity.fragment;

import android.view.View;

import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.games.xbbaike.model.BaiKePart;

public final class MainFragmentNoStudyBaiKeClickListener implements View.OnClickListener {
	private final MainFragmentNoStudy study;
	/**
	 * Set once at construction, so each part shown needs its own listener instance.
	 */
	private final BaiKePart part;

	public MainFragmentNoStudyBaiKeClickListener(MainFragmentNoStudy study, BaiKePart part) {
		this.study = study;
		this.part = part;
	}

	@Override
	public final void onClick(View view) {
		OmasStub.omasVoid(49, new Object[]{this, view});
	}
}
