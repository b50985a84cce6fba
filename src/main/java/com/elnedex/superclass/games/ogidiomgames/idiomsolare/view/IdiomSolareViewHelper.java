/*
 * Applies the look of each cell State as a background drawable and text color, and records the
 * state in the id_tag_state tag, which IdiomSolareGameView reads back to decide transitions.
 * isAnswerRight runs the same text-against-right-text test that the game view does inline.
 */
package com.elnedex.superclass.games.ogidiomgames.idiomsolare.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.elnedex.superclass.R;

public class IdiomSolareViewHelper {
	/**
	 * These colors are public and not final, so changing one affects only cells styled after the
	 * change.
	 */
	public static int GRAY_TEXT = Color.GRAY; // 不可选择和固定的文字颜色
	/**
	 * Built from hex channel strings parsed once when the class loads.
	 */
	public static int INPUT_TEXT_COLOR = Color.rgb(Integer.parseInt("68", 16), Integer.parseInt("22", 16), Integer.parseInt("8B", 16)); // 可编辑文字颜色
	public static int SELECT_TEXT_COLOR = Color.WHITE; // 选中文字颜色
	public static int RIGHT_TEXT_COLOR = Color.BLACK; // 回答正确文字颜色

	/**
	 * @param which
	 *            每一个汉字的状态
	 * @param view
	 */
	public static void setState(State which, TextView view) {

		// The tag is written before styling. A null state stores null and changes no styling.
		view.setTag(R.id.id_tag_state, which);
		if (which == State.DISABLE) {
			view.setBackgroundResource(R.drawable.shape_idiomppp_disable);
			view.setTextColor(GRAY_TEXT);
		} else if (which == State.SHOW) {
			view.setBackgroundResource(R.drawable.bg_chain_idiom);
			view.setTextColor(GRAY_TEXT);
		} else if (which == State.INPUT) {
			view.setBackgroundResource(R.drawable.bg_chain_idiom);
			view.setTextColor(INPUT_TEXT_COLOR);
		} else if (which == State.RIGHT) {
			view.setBackgroundResource(R.drawable.bg_chain_right);
			view.setTextColor(RIGHT_TEXT_COLOR);
		} else if (which == State.SELECT) {
			view.setBackgroundResource(R.drawable.bg_chain_select);
			view.setTextColor(SELECT_TEXT_COLOR);
		}
	}

	/**
	 * Returns false when the cell is empty or its text differs from the right-text tag, and also
	 * when that tag is missing.
	 */
	public static boolean isAnswerRight(TextView answerItemView) {
		// 获取该成语位置的正确汉字
		String rightText = (String) answerItemView.getTag(R.id.id_tag_righttext);
		String answerText = answerItemView.getText().toString();
		if (!TextUtils.isEmpty(answerText) && answerText.equals(rightText)) {
			return true;
		}
		return false;
	}

	/**
	 * DISABLE marks cells outside any idiom, SHOW marks fixed characters, and the last three apply
	 * only to editable cells.
	 */
	public enum State {
		DISABLE, // 不可编辑
		SHOW, // 固定的，不可编辑
		INPUT, // 可编辑
		RIGHT, // 可编辑 回答正确
		SELECT; // 可编辑 选中

	}

}
