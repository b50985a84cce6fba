package com.elnedex.superclass.games.ogpoemclear.view.helper;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elnedex.superclass.R;

/**
 * Keeps each poem cell's state and right character in its PoemClearCellTag and styles the cell for
 * that state.
 */
public class XxxGameViewHelper {
    public static int NORMAL_TEXT_COLOR = Color.BLACK;
    public static int SELECTED_TEXT_COLOR = Color.WHITE;
    public static int RIGHT_TEXT_COLOR = Color.BLACK;
    public static int PUNCTUATION_TEXT_COLOR = Color.GRAY;

    public enum State {
        INVISIBLE, // 空白格子
        PUNCTUATION, // 标点，不可点击
        NORMAL, // 待交换
        SELECTED, // 选中
        RIGHT // 位置正确
    }

    /**
     * Returns the cell's tag, attaching a new one when the view has none yet.
     */
    public static PoemClearCellTag getCellTag(TextView view) {
        Object tag = view.getTag();
        if (tag instanceof PoemClearCellTag) {
            return (PoemClearCellTag) tag;
        }
        PoemClearCellTag cellTag = new PoemClearCellTag();
        view.setTag(cellTag);
        return cellTag;
    }

    public static void setState(State state, TextView view) {
        getCellTag(view).state = state;
        if (state == State.INVISIBLE) {
            view.setVisibility(View.INVISIBLE);
            view.setClickable(false);
        } else if (state == State.PUNCTUATION) {
            view.setVisibility(View.VISIBLE);
            view.setClickable(false);
            view.setBackgroundResource(0);
            view.setTextColor(PUNCTUATION_TEXT_COLOR);
        } else if (state == State.NORMAL) {
            view.setVisibility(View.VISIBLE);
            view.setClickable(true);
            view.setBackgroundResource(R.drawable.item_jielong_idiom);
            view.setTextColor(NORMAL_TEXT_COLOR);
        } else if (state == State.SELECTED) {
            view.setVisibility(View.VISIBLE);
            view.setClickable(true);
            view.setBackgroundResource(R.drawable.item_jielong_select);
            view.setTextColor(SELECTED_TEXT_COLOR);
        } else if (state == State.RIGHT) {
            // A cell in its right place stays put.
            view.setVisibility(View.VISIBLE);
            view.setClickable(false);
            view.setBackgroundResource(R.drawable.item_jielong_right);
            view.setTextColor(RIGHT_TEXT_COLOR);
        }
    }

    public static State getState(TextView view) {
        return getCellTag(view).state;
    }

    public static void setRightText(TextView view, String rightText) {
        getCellTag(view).rightText = rightText;
    }

    public static String getRightText(TextView view) {
        return getCellTag(view).rightText;
    }

    /**
     * True when the cell shows the character that belongs there.
     */
    public static boolean isRight(TextView view) {
        String text = view.getText().toString().trim();
        return !TextUtils.isEmpty(text) && text.equals(getRightText(view));
    }
}
