/*
 * Item-click listener for one MainFragment2 that packs the click arguments into an array and
 * forwards them to OmasStub entry 84.
 */
package com.elnedex.superclass.activity.fragment;

import android.view.View;

import com.omes.scorpion.OmasStub;

public final class MainFragment2ItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	private final MainFragment2 fragment;

	public MainFragment2ItemClickListener(MainFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(android.widget.AdapterView parent, View view, int position, long id) {
		// Slots 0 to 4 hold the listener, parent, view, boxed Integer position and boxed Long id,
		// in that order; slot 5 stays null.
		Object[] args = new Object[6];
		args[0] = this;
		args[1] = parent;
		args[2] = view;
		args[3] = position;
		args[4] = id;
		OmasStub.omasVoid(84, args);
	}
}
