/*
 * Shows a list of entries, each as a header word followed by its related words laid out as rows of
 * buttons. showItems clears the content area, then for each entry adds a divider and the header,
 * cuts the related words to ciLimitCount, packs them into rows of one to four by word length, adds
 * the button rows, and ends with a split line. Button clicks are forwarded to the listener set
 * with setOnButtonClickListener, and each button's tag holds its word. setCiLimitCount affects
 * only later showItems calls.
 */
package com.elnedex.superclass.function.cdictionary.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnedex.superclass.R;
import com.elnedex.superclass.function.cdictionary.pinyin.FontLoader;

import java.util.ArrayList;
import java.util.List;

public class CizuContentView extends LinearLayout implements View.OnClickListener {

    private Resources resources;
    private Context context;
    private LinearLayout contentLayout;
    private OnClickListener buttonClickListener;
    private int ciLimitCount;
    private Typeface typeface;

    public CizuContentView(Context context) {
        super(context);
        this.context = context;
        this.resources = getResources();
        // Each constructor sets the same defaults: up to 10 related words per entry, and the
        // typeface returned by FontLoader for 2. It then inflates the layout.
        ciLimitCount = 10;
        typeface = FontLoader.getTypeface(context, 2);
        initView();
    }

    public CizuContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.resources = getResources();
        ciLimitCount = 10;
        typeface = FontLoader.getTypeface(context, 2);
        initView();
    }

    public CizuContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.resources = getResources();
        ciLimitCount = 10;
        typeface = FontLoader.getTypeface(context, 2);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is attached to this view, and contentLayout is looked up only after that, so
        // initView must run before showItems can add anything.
        inflater.inflate(R.layout.zc_cizu_content, this, true);

        contentLayout = (LinearLayout) findViewById(R.id.linear_content);
    }

    /**
     * The items list and each entry's relatedWords must be non-null, because both have size()
     * called on them.
     */
    public void showItems(List<CizuItem> items, int wordLen) {
        float ciyuTextSize = resources.getDimension(R.dimen.detail_ciyu_header_text_size);
        int headerColor = context.getResources().getColor(R.color.zc_app_main_color);
        int gravity = Gravity.CENTER_VERTICAL;
        int margin = resources.getDimensionPixelSize(R.dimen.zc_margin);
        LinearLayout.LayoutParams itemHeaderParam =
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, resources
                        .getDimensionPixelSize(R.dimen.word_detail_ciyu_pinyintitle_height));
        itemHeaderParam.setMargins(margin, 0, 0, 0);

        LinearLayout.LayoutParams splitParam =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        splitParam.setMargins(0, resources.getDimensionPixelSize(R.dimen.zc_margin), 0, 0);

        // Clearing first makes each call replace the previous content instead of appending to it.
        contentLayout.removeAllViews();

        int itemLen = items.size();
        for (int i = 0; i < itemLen; i++) {
            ImageView topDivider = new ImageView(context);
            topDivider.setBackgroundResource(R.color.gray_f6f6f6);
            contentLayout.addView(topDivider);

            TextView headerText = new TextView(context);
            headerText.setLayoutParams(itemHeaderParam);
            headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ciyuTextSize);
            headerText.setTextColor(headerColor);
            headerText.setGravity(gravity);
            headerText.setText(items.get(i).word);
            headerText.setTypeface(typeface);
            contentLayout.addView(headerText);

            List<String> ciyuItems = items.get(i).relatedWords;
            ciyuItems = truncateList(ciyuItems);
            List<WordGroup> wordGroupList = groupWords(ciyuItems);
            addButtons(wordGroupList);

            ImageView splitView = new ImageView(context);
            // Entries other than the last get a dotted line with a top margin. The last entry gets
            // a line with no background, and it gets the margin only when wordLen is 10 or less.
            if (i < itemLen - 1) {
                splitView.setLayoutParams(splitParam);
                splitView.setBackgroundResource(R.drawable.zc_gray_line_dot);
            } else {
                if (wordLen <= 10) {
                    splitView.setLayoutParams(splitParam);
                }
            }
            contentLayout.addView(splitView);
        }
    }

    /**
     * Takes effect on the next showItems call. Views already built keep their current rows.
     */
    public void setCiLimitCount(int ciLimitCount) {
        this.ciLimitCount = ciLimitCount;
    }

    public void setOnButtonClickListener(OnClickListener l) {
        buttonClickListener = l;
    }

    /**
     * Each non-empty word button routes its click here. With no listener set, the click is
     * dropped.
     */
    @Override
    public void onClick(View v) {
        if (buttonClickListener != null) {
            buttonClickListener.onClick(v);
        }
    }

    /**
     * Returns the same list instance when it already fits, otherwise a new list of the first
     * ciLimitCount words. For example, 12 words with a limit of 10 keep words 0 to 9.
     */
    private List<String> truncateList(List<String> ciyuItems) {
        if (ciyuItems.size() <= ciLimitCount) {
            return ciyuItems;
        }
        List<String> truncatedList = new ArrayList<>(ciLimitCount);
        for (int i = 0; i < ciLimitCount; i++) {
            truncatedList.add(ciyuItems.get(i));
        }
        return truncatedList;
    }

    /**
     * Greedily packs words into rows. It looks at the next four words, treating missing ones as ""
     * (length 0), and uses four if all are at most 3 chars, three if the first three are at most
     * 5, two if the first two are at most 8, and otherwise one. For example,
     * ["天空","大地","海洋风光","山","河"] has lengths 2,2,4,1 at i=0, so it makes a row of three; at i=3 it
     * sees "山","河","","", so it makes a row of four with two blank slots. An empty list gives no
     * rows.
     */
    private List<WordGroup> groupWords(List<String> ciyuItems) {
        List<WordGroup> wordGroupList = new ArrayList<>();

        String word1, word2, word3, word4;
        int len1, len2, len3, len4;
        int totalCount = ciyuItems.size();

        for (int i = 0; i < totalCount; ) {
            word1 = ciyuItems.get(i);
            word2 = "";
            word3 = "";
            word4 = "";
            if (i + 1 < totalCount) {
                word2 = ciyuItems.get(i + 1);
            }
            if (i + 2 < totalCount) {
                word3 = ciyuItems.get(i + 2);
            }
            if (i + 3 < totalCount) {
                word4 = ciyuItems.get(i + 3);
            }

            len1 = word1.length();
            len2 = word2.length();
            len3 = word3.length();
            len4 = word4.length();
            if (len1 <= 3 && len2 <= 3 && len3 <= 3 && len4 <= 3) {
                WordGroup wordGroup = new WordGroup();
                wordGroup.wordCount = 4;
                wordGroup.words = new String[4];
                wordGroup.words[0] = word1;
                wordGroup.words[1] = word2;
                wordGroup.words[2] = word3;
                wordGroup.words[3] = word4;
                wordGroupList.add(wordGroup);
                // A row can reach past the end, padded with "", so i may jump beyond totalCount,
                // which just ends the loop.
                i += 4;
            } else if (len1 <= 5 && len2 <= 5 && len3 <= 5) {
                WordGroup wordGroup = new WordGroup();
                wordGroup.wordCount = 3;
                wordGroup.words = new String[3];
                wordGroup.words[0] = word1;
                wordGroup.words[1] = word2;
                wordGroup.words[2] = word3;
                wordGroupList.add(wordGroup);
                i += 3;
            } else if (len1 <= 8 && len2 <= 8) {
                WordGroup wordGroup = new WordGroup();
                wordGroup.wordCount = 2;
                wordGroup.words = new String[2];
                wordGroup.words[0] = word1;
                wordGroup.words[1] = word2;
                wordGroupList.add(wordGroup);
                i += 2;
            } else {
                WordGroup wordGroup = new WordGroup();
                wordGroup.wordCount = 1;
                wordGroup.words = new String[1];
                wordGroup.words[0] = word1;
                wordGroupList.add(wordGroup);
                i += 1;
            }
        }

        return wordGroupList;
    }

    /**
     * Each group becomes a horizontal row of equal-width buttons: width 0 with weight 1 splits the
     * row evenly. That is why padded "" slots still get a button, kept blank with no background,
     * tag or listener, so a short last row keeps the same widths as the rows above it.
     */
    private void addButtons(List<WordGroup> wordGroupList) {
        LinearLayout linearLayout;
        Button button;
        float ciyuTextSize = resources.getDimension(R.dimen.s14);
        int textColor = resources.getColor(R.color.text_gray_333333);
        int gravity = Gravity.CENTER;
        int height = resources.getDimensionPixelSize(R.dimen.dimens_hanzi_detail_cizu_button_height);
        int marginLeft = resources.getDimensionPixelSize(R.dimen.dimens_ciyu_list_button_margin);
        int marginRight = resources.getDimensionPixelSize(R.dimen.dimens_ciyu_list_button_margin);
        int paddingLeft = resources.getDimensionPixelSize(R.dimen.dimens_cizu_detail_cizu_button_padding);
        int paddingRight = resources.getDimensionPixelSize(R.dimen.dimens_cizu_detail_cizu_button_padding);
        int marginTop = resources.getDimensionPixelSize(R.dimen.zc_margin);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        // The row's left and right margins use the button padding dimension, and its top and
        // bottom both use zc_margin.
        layoutParams.setMargins(paddingLeft, marginTop, paddingRight, marginTop);
        LinearLayout.LayoutParams buttonParams =
                new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        buttonParams.setMargins(marginLeft, 0, marginRight, 0);

        for (WordGroup wordGroup : wordGroupList) {
            linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < wordGroup.wordCount; i++) {
                String word = wordGroup.words[i];
                button = new Button(context);
                button.setLayoutParams(buttonParams);
                if (TextUtils.isEmpty(word)) {
                    button.setBackgroundDrawable(null);
                } else {
                    button.setTag(word);
                    button.setText(word);
                    button.setTextColor(textColor);
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ciyuTextSize);
                    button.setBackgroundResource(R.drawable.ciyu_button_selector);
                    button.setOnClickListener(this);
                }
                button.setGravity(gravity);
                linearLayout.addView(button);
            }
            contentLayout.addView(linearLayout);
        }
    }

    /**
     * Input to showItems: a header word and the words listed under it.
     */
    public static class CizuItem {
        public String word;
        public List<String> relatedWords;
    }

    /**
     * wordCount always equals words.length. Slots past the end of the source list hold "".
     */
    private class WordGroup {
        public int wordCount;
        public String[] words;
    }
}
