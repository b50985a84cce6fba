/*
 * Second MineFragment Runnable; run passes itself to OmasStub entry 97, a different entry from
 * MineFragmentRunnable1.
 */
package com.elnedex.superclass.activity.fragment;

import com.omes.scorpion.OmasStub;

public final class MineFragmentRunnable2 implements Runnable {
	private final MineFragment fragment;

	public MineFragmentRunnable2(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		OmasStub.omasVoid(97, new Object[]{this});
	}
}
