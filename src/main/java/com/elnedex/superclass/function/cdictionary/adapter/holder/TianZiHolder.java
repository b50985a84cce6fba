/*
 * Holds four ZcTianZiView cells for one row, in addition to what CellHolderBase holds.
 */
package com.elnedex.superclass.function.cdictionary.adapter.holder;

import com.elnedex.superclass.function.cdictionary.view.ZcTianZiView;

public class TianZiHolder extends CellHolderBase {
	public ZcTianZiView cellOne;
	public ZcTianZiView cellTwo;
	public ZcTianZiView cellThree;
	public ZcTianZiView cellFour;
}
