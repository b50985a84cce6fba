/*
 * Lays out each character of a word as a tappable tile, wrapping the tiles into horizontal lines
 * that fit the view's width. setShowContent stores the word and posts the layout task, so the task
 * reads the width after layout. Tapping a tile opens DetailSlidingActivity with a one-entry list
 * for that character, built from the stored word via setKewenUnitBookInfo.
 */
package com.elnedex.superclass.function.cdictionary.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.brinotia.base.util.LogUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.function.cdictionary.activity.DetailSlidingActivity;
import com.elnedex.superclass.function.cdictionary.model.ZcDictation;
import com.elnedex.superclass.function.cdictionary.model.ZcWord;

import java.util.ArrayList;

public class CizuHeaderView extends LinearLayout {

    private Context context;
    private ZcWord wordInfo;
    private ZiLayoutTask layoutTask;

    public CizuHeaderView(Context context) {
        super(context);

        // 初始化成员变量
        layoutTask = new ZiLayoutTask();
        this.context = context;
    }

    public CizuHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 初始化成员变量
        layoutTask = new ZiLayoutTask();
        this.context = context;
    }

    /**
     * A null word or empty text is ignored and the current tiles stay. The layout task only adds
     * lines, so clearContent must be called before showing another word, or the new lines are
     * appended below the old ones.
     */
    public void setShowContent(ZcWord wi) {
        if (wi == null || TextUtils.isEmpty(wi.mWord)) {
            return;
        }
        wordInfo = wi;
        post(layoutTask);
    }

    public void clearContent() {
        removeAllViews();
    }

    private class ZiClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // The tag is the single-character string set on the tile in the layout task.
            String str = (String) v.getTag();
            LogUtil.error("OnZiClickListener onClick str=" + str);
            Intent intent = new Intent(context, DetailSlidingActivity.class);
            ArrayList<ZcDictation> dictationList = new ArrayList<ZcDictation>();
            ZcDictation dictation = buildDictation(str, wordInfo);
            dictationList.add(dictation);
            // Extras passed: the one-entry list, index 0, param_is_dictation false and
            // param_is_shield_favorite true.
            intent.putParcelableArrayListExtra("list", dictationList);
            intent.putExtra("index", 0);
            intent.putExtra("param_is_dictation", false);
            intent.putExtra("param_is_shield_favorite", true);
            context.startActivity(intent);
        }

        /**
         * The new word object gets its other values from the shown word via setKewenUnitBookInfo,
         * then mWord is replaced with the tapped character.
         */
        private ZcDictation buildDictation(String str, ZcWord mWordInfo) {
            ZcDictation dictation = new ZcDictation();
            dictation.mWordInfo = new ZcWord();
            dictation.mWordInfo.setKewenUnitBookInfo(mWordInfo);
            dictation.mWordInfo.mWord = str;
            return dictation;
        }
    }

    private class ZiLayoutTask implements Runnable {
        @Override
        public void run() {
            Resources resources = getResources();

            LayoutParams pl =
                    new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);

            // A width of 0 means the view has not been measured yet. The task returns without
            // retrying, so nothing is shown.
            int width = getWidth();
            if (width == 0) {
                return;
            }
            int hanziMargin = resources.getDimensionPixelSize(R.dimen.zc_margin);
            Drawable bgDrawable = resources.getDrawable(R.drawable.detail_word_small_bg);
            int hanziWidth = bgDrawable.getMinimumWidth();
            // The number of tiles per line, after subtracting margins on both sides. For example,
            // with width 720, margin 16 and tile width 80, (720 - 32) / 80 = 8, so a 10-char word
            // gives lines of 8 and 2.
            int count = (width - hanziMargin * 2) / hanziWidth;

            int len = wordInfo.mWord.length();

            LinearLayout line;

            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // i is advanced by the inner loop, not by this for statement.
            for (int i = 0; i < len; ) {
                line = new LinearLayout(context);
                line.setLayoutParams(pl);
                line.setOrientation(HORIZONTAL);

                for (int j = 0; j < count && i < len; ++j, ++i) {
                    String tmp = String.valueOf(wordInfo.mWord.charAt(i));
                    // Inflating with a null parent means the layout params on the item's root in
                    // the XML are not applied.
                    View itemContainer = inflater.inflate(R.layout.zc_cizu_head_txt, null, false);
                    ZcTianZiView text = (ZcTianZiView) itemContainer.findViewById(R.id.text_content);
                    text.setHanziText(tmp);
                    // j == 0 marks the first tile on a line, and i == j holds only on the first
                    // line. So the first tile of the first line uses bg, later lines' first tiles
                    // use bg_1, and the other tiles use bg_2 on the first line and bg_3 on later
                    // lines.
                    if (j == 0) {
                        if (i == j) {
                            text.setBackgroundResource(R.drawable.detail_word_small_bg_selector);
                        } else {
                            text.setBackgroundResource(R.drawable.detail_word_small_bg_1_selector);
                        }

                    } else {
                        if (i == j) {
                            text.setBackgroundResource(R.drawable.detail_word_small_bg_2_selector);
                        } else {
                            text.setBackgroundResource(R.drawable.detail_word_small_bg_3_selector);
                        }
                    }
                    // A new listener is created for each tile. It reads wordInfo when clicked, not
                    // when it is created.
                    text.setOnClickListener(new ZiClickListener());
                    text.setTag(wordInfo.mWord.substring(i, i + 1));
                    line.addView(itemContainer);
                }

                addView(line);
                // no character fits on a line, move on so the loop still ends
                if (count <= 0) {
                    ++i;
                }
            }
        }
    }
}
