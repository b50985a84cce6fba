/*
 * Shows a horizontally scrolling row of equal-width text tabs and tracks which one is selected.
 * setTabs rebuilds the row inside a single RelativeLayout, placing each tab to the right of the
 * previous one, and then selects the first tab. A tap scrolls the tapped tab toward the centre and
 * goes through setItemSelected, which restyles every tab and reports the choice to the listener.
 * tabViews and tabTexts share their indices with selectedIndex, and setTabs must run with a
 * non-empty list before setItemSelected is called, because tabViews stays null until then.
 */
package com.elnedex.superclass.function.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.util.CollectionUtils;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.elnedex.superclass.R;

import java.util.ArrayList;
import java.util.List;

public class ArtilceTabNavView extends HorizontalScrollView {
    private static final String TAG = "ArtilceTabNavView";

    /**
     * Tab views in display order; index i matches tabTexts index i and the position passed to the
     * listener.
     */
    private List<TextView> tabViews;
    RelativeLayout container;
    public OnItemClickListener itemClickListener;
    private Context context;
    public int selectedIndex;
    private List<String> tabTexts;

    public ArtilceTabNavView(Context context) {
        super(context);
        init(context);
    }

    public ArtilceTabNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ArtilceTabNavView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * A HorizontalScrollView can host only one direct child, so every tab is placed inside this
     * container rather than added to the scroll view itself.
     */
    private void init(final Context context) {
        this.context = context;
        container = new RelativeLayout(context);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(container);
    }

    /**
     * init tabs
     */
    public void setTabs(List<String> tabs, OnItemClickListener itemClickListener) {
        // An empty or null list returns early and leaves the existing tabs and listener untouched.
        if (CollectionUtils.isEmpty(tabs)) {
            return;
        }
        tabTexts = tabs;
        this.itemClickListener = itemClickListener;
        container.removeAllViews();
        tabViews = new ArrayList<>();
        // Each tab gets an equal share of the screen width, and integer division drops the
        // remainder; for example, 1080 px and 4 tabs give 270 px per tab.
        int widthPerTab = ScreenUtil.getScreenWidth(context) / tabs.size();
        int heightPerTab = (int) context.getResources().getDimension(R.dimen.d40);
        for (int i = 0; i < tabs.size(); i++) {
            String tab = tabs.get(i);
            TextView textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(getColorValue(R.color.text_selected));
            final int index = i;
            // Ids are 10000 plus the index so that the next tab can refer to this one in its
            // RIGHT_OF and ALIGN_TOP rules.
            textView.setId(10000 + index);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthPerTab, heightPerTab);
            if (i != 0) {
                params.addRule(RelativeLayout.RIGHT_OF, tabViews.get(i - 1).getId());
                params.addRule(RelativeLayout.ALIGN_TOP, tabViews.get(i - 1).getId());
                params.leftMargin = ScreenUtil.dp2px(context, 0);
            }
            textView.setLayoutParams(params);
            textView.setText(tabs.get(i));
            textView.setOnClickListener(v -> onTabClicked(index, v));
            container.addView(textView);
            tabViews.add(textView);
        }

        // The listener is stored before this call, so it receives the first tab as soon as the
        // tabs are built.
        setItemSelected(0);
    }

    private void onTabClicked(int position, View itemView) {
        // Before layout the view width is 0, so the screen width is used instead.
        int width = getWidth() > 0 ? getWidth() : ScreenUtil.getScreenWidth(context);
        // Centres the tapped tab in the view: a tab at x=810 that is 270 px wide, in a 1080 px
        // view, gives 810 + 135 - 540 = 405.
        int newScrollX = (int) itemView.getX() + itemView.getWidth() / 2 - width / 2;
        scrollTo(newScrollX, 0);
        setItemSelected(position);
    }


    public void setItemSelected(int position) {
        boolean isSelected;
        // An out-of-range position falls back to the first tab instead of failing.
        if (position < 0 || position >= tabViews.size()) {
            position = 0;
        }
        selectedIndex = position;
        int count = tabViews.size();
        for (int i = 0; i < count; i++) {
            if (position == i) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            // The selected tab gets the underline drawable and every other tab gets the plain
            // background colour, so each call clears the previous selection.
            if (isSelected) {
                tabViews.get(i).setBackgroundResource(R.drawable.tab_selected_bottom_line);
            } else {
                tabViews.get(i).setBackgroundColor(getColorValue(R.color.color_normal_background));
            }

            tabViews.get(i).setTextColor(getColorValue(isSelected ? R.color.tab_icon_text_selected : R.color.tab_text_normal));
        }

        // The listener fires on every call, including calls made from code, not only on taps.
        if (null != itemClickListener) {
            itemClickListener.onItemClick(tabTexts.get(position), position);
        }
    }

    /**
     * Returns the text of the tab at selectedIndex, or an empty string when no tabs have been
     * built.
     */
    public String getSelectText() {
        String selectText = "";
        if (CollectionUtils.isEmpty(tabViews)) {
            return selectText;
        }
        for (int i = 0; i < tabViews.size(); i++) {
            if (i == selectedIndex) {
                selectText = tabViews.get(i).getText().toString();
                return selectText;
            }
        }
        return selectText;
    }

    /**
     * tab touch interface
     */
    public interface OnItemClickListener {
        void onItemClick(String text, int position);
    }

    protected int getColorValue(int colorId) {
        return this.getResources().getColor(colorId);
    }
}
