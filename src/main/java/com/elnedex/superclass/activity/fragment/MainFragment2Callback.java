/*
 * Receives request results for MainFragment2 through RequestCallback and routes success and
 * failure to OmasStub. The List overload is an extra method, not an override. A call made through
 * the interface always lands on onSuccess(Object).
 */
package com.elnedex.superclass.activity.fragment;

import com.brinotia.base.callback.RequestCallback;
import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.crazyqa.model.QaCategory;

import java.util.List;

class MainFragment2Callback implements RequestCallback {

	final MainFragment2 fragment;

	MainFragment2Callback(MainFragment2 fragment) {
		this.fragment = fragment;
	}

	public void onSuccess(List<QaCategory> qaCategoryList) {
		OmasStub.omasVoid(218, new Object[]{this, qaCategoryList});
	}

	@Override
	public void onSuccess(Object o) {
		OmasStub.omasVoid(217, new Object[]{this, o});
	}

	@Override
	public void onFailed(String what, String msg) {
		OmasStub.omasVoid(216, new Object[]{this, what, msg});
	}
}
