package com.elnedex.superclass.games.ogpoemclear.view.helper;

/**
 * Tag of one grid cell: where it sits, whether it is the punctuation column, the character that
 * belongs there and its current state.
 */
public class PoemClearCellTag {
    public int row;
    public int column;
    public boolean isPunctuation;
    public String rightText;
    public XxxGameViewHelper.State state;
}
