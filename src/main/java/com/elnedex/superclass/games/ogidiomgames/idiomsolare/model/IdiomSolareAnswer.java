/*
 * Holds one answer position: the text shown there, whether it is visible, and the row and column
 * idioms it belongs to.
 */
package com.elnedex.superclass.games.ogidiomgames.idiomsolare.model;

/**
 * 成语答案的实体类
 */
public class IdiomSolareAnswer {
    public int position;
    /**
     * 每个位置代表的文字
     */
    public String text;

    /**
     * 此位置是否可见， true 为可见， false 为不可见
     */
    public boolean isVisible = true;

    /**
     * 所属第几行成语
     */
    public int idiomRowX;

    /**
     * 所属第几列成语
     */
    public int cloumnY;

    /**
     * Lists every field, with the text quoted.
     */
    @Override
    public String toString() {
        return "ChainAnswer{" +
                "position=" + position +
                ", text='" + text + '\'' +
                ", isVisible=" + isVisible +
                ", idiomRowX=" + idiomRowX +
                ", cloumnY=" + cloumnY +
                '}';
    }

}
