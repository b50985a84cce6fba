/*
 * Runnable bound to one MineFragment; run hands itself to OmasStub entry 32 on whichever thread
 * executes it.
 */
package com.elnedex.superclass.activity.fragment;

import com.omes.scorpion.OmasStub;

public final class MineFragmentRunnable1 implements Runnable {
	private final MineFragment fragment;

	public MineFragmentRunnable1(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		OmasStub.omasVoid(32, new Object[]{this});
	}
}
