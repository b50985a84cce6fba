/*
 * Lays out a horizontal row of text tabs and keeps one of them highlighted. setItems rebuilds the
 * row from a list of labels, chaining each TextView to the right of the previous one, and then
 * selects the first tab. Clicks and setItemSelected both recolor all tabs and report the selected
 * label and index to the listener. setItemSelected and getSelectText need setItems to have run
 * with a non-empty list first, since itemViews is only created there.
 */
package com.elnedex.superclass.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.util.CollectionUtils;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.elnedex.superclass.R;

import java.util.ArrayList;
import java.util.List;

public class TextNavView extends RelativeLayout {
    private static final String TAG = "TextNavView";

    public interface OnNavItemSelectedListener{
        void onItemSelected(String text,int index);
    }

    public TextNavView(Context context) {
        super(context);
        init(context);
    }

    public TextNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextNavView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    private Context context;
    private List<String> items;
    private List<TextView> itemViews;
    public OnNavItemSelectedListener listener;
    public int selectedIndex;

    public void setItems(List<String> itemList, OnNavItemSelectedListener listener) {
        // A null or empty list returns early and keeps the previous tabs and listener.
        if (CollectionUtils.isEmpty(itemList)) return;

        this.items = itemList;
        this.listener = listener;
        removeAllViews();

        ScreenUtil.getScreenWidth(context);

        itemViews = new ArrayList<>();
        int i = 0;

        for (String name : itemList) {
            TextView itemView = new TextView(context);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            itemView.setTextColor(resolveColor(R.color.task_nav_normal));

            // Ids of 10000 + i give each tab a distinct id, which the next tab's RIGHT_OF and
            // ALIGN_TOP rules point at.
            itemView.setId(10000 + i);
            RelativeLayout.LayoutParams itemLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The first tab keeps the default top-left placement; each later tab sits 8dp to the
            // right of its predecessor, top-aligned with it.
            if (i != 0) {
                itemLp.addRule(RelativeLayout.RIGHT_OF, itemViews.get(i-1).getId());
                itemLp.addRule(ALIGN_TOP, itemViews.get(i-1).getId());
                itemLp.leftMargin = ScreenUtil.dip2px(context, 8);
            }

            itemView.setLayoutParams(itemLp);
            itemView.setText(itemList.get(i));

            final int index = i;
            itemView.setOnClickListener(view -> onItemClicked(index,view));

            addView(itemView);
            itemViews.add(itemView);

            i++;
        }

        // Selecting tab 0 here also fires the new listener once with the first label.
        setItemSelected(0);
    }

    private void onItemClicked(int index,View view) {
        setItemSelected(index);
    }

    protected int resolveColor(int id){
        return getResources().getColor(id);
    }

    public void setItemSelected(int index) {
        // Out-of-range indexes fall back to 0, so asking for index 5 on a three-tab row selects
        // the first tab.
        if (index < 0 || index >= itemViews.size()) {
            index = 0;
        }
        selectedIndex = index;
        for (int i = 0; i < itemViews.size(); i++) {
            TextView itemView = itemViews.get(i);
            if (index == i) {
                itemView.setTextColor(resolveColor(R.color.task_nav_select));
            } else {
                itemView.setTextColor(resolveColor(R.color.task_nav_normal));
            }
        }

        if (listener != null) {
            // The label comes from the stored list, which holds the same strings set as tab text
            // in setItems.
            listener.onItemSelected(items.get(index),index);
        }
    }

    /**
     * Returns the shown text of the selected tab, or null if selectedIndex does not match any tab.
     */
    public String getSelectText(){
        for (int i = 0; i < itemViews.size(); i++) {
            if(i==selectedIndex){
                return itemViews.get(i).getText().toString();
            }
        }
        return null;
    }
}
