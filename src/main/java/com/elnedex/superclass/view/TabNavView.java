/*
 * Horizontally scrolling row of segmented text tabs built from a list of titles. setTabs rebuilds
 * the TextViews inside one RelativeLayout, chaining each to the right of the previous by view id,
 * and selects the first. A tap scrolls the tab toward the centre and selects it. setItemSelected
 * restyles every tab with left, centre or right segment backgrounds and notifies the listener, so
 * setTabs must run before it.
 */
package com.elnedex.superclass.view;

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

public class TabNavView extends HorizontalScrollView {
    private static final String TAG = "TabNavView";
    private Context context;
    public OnTabSelectListener listener;
    private List<String> tabTitles;
    private List<TextView> tabViews;
    public int selectedIndex;
    RelativeLayout     container;

    public interface OnTabSelectListener {
        void onItemSelected(String btnValue, int index);
    }
    public TabNavView(Context context) {
        super(context);
        init(context);
    }

    public TabNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabNavView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        this.context = context;
        container = new RelativeLayout(context);
        container.setGravity(Gravity.CENTER_HORIZONTAL);

        addView(container);
    }

    public void setTabs(List<String> titles, OnTabSelectListener listener){
        // An empty list leaves the current tabs and listener untouched.
        if(CollectionUtils.isEmpty(titles)){
            return;
        }
        this.tabTitles = titles;
        this.listener=listener;
        this.tabViews = new ArrayList<>();
        container.removeAllViews();
        int d40 = (int) context.getResources().getDimension(R.dimen.d40);


        for (int i = 0; i < tabTitles.size(); i++) {
            String aTitle = titles.get(i);
            int btnWidth = 0;

            // Titles longer than four characters get d18 per character; shorter ones share a fixed
            // width of four characters plus 10px. Example with d18 at 18px: a six-character title
            // is 108px wide and a two-character one 82px.
            if (aTitle.length() > 4) {
                btnWidth = aTitle.length() * (int) context.getResources().getDimension(R.dimen.d18);
            } else {
                btnWidth = (int) context.getResources().getDimension(R.dimen.d18) * 4 +10;
            }

            final int index = i;
            TextView tvName = new TextView(context);
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,  16);
            tvName.setGravity(Gravity.CENTER);
            tvName.setTextColor(getColor3(R.color.text_selected));
            // 10000 plus the index gives each tab its own id, so the next tab's RIGHT_OF and
            // ALIGN_TOP rules can reference it.
            tvName.setId(index+10000);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(btnWidth,d40);

            if(i!=0){
                layoutParams.addRule(RelativeLayout.RIGHT_OF, tabViews.get(i-1).getId());
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, tabViews.get(i-1).getId());
                layoutParams.leftMargin = ScreenUtil.dp2px(context, 0);
            }

            tvName.setLayoutParams(layoutParams);
            tvName.setText(tabTitles.get(i));
            tvName.setOnClickListener(v -> onTabClick(index,v));

            container.addView(tvName);
            tabViews.add(tvName);
        }

        // Selecting tab 0 also fires the listener, so callers get a callback during setTabs.
        setItemSelected(0);
    }

    private void onTabClick( final int index,View view) {

        // Falls back to the screen width before this view has been laid out.
        int screenW=  getWidth()>0?getWidth():ScreenUtil.getScreenWidth(context);

        // 将点击的标签滚动到中间
        int scrollX = (int) view.getX() + view.getWidth() / 2 - screenW / 2;
        // Example: a tab at x 300 and 100 wide in a 400px view scrolls to 150, placing its centre
        // at 200; HorizontalScrollView clamps values outside its scrollable range.
        scrollTo(scrollX, 0);


        setItemSelected(index);
    }

    public void setItemSelected(int index) {
        // Out-of-range indices fall back to the first tab instead of failing.
        if (index < 0 || index >= tabViews.size()) {
            index=0;
        }

        selectedIndex=index;

        final int countTabs=tabViews.size();
        for (int i = 0; i < countTabs; i++) {
            boolean selected=index == i;

            tabViews.get(i).setTextColor(getColor3(selected ? R.color.white:R.color.task_nav_select));
            // With a single tab, index 0 takes this first branch and gets the left-segment
            // background.
            if (i == 0) {
                tabViews.get(i).setBackgroundResource(selected ? R.drawable.bg_rank_left_select : R.drawable.bg_rank_left_normal);
            } else if (i == countTabs - 1) {
                tabViews.get(i).setBackgroundResource(selected ? R.drawable.bg_rank_right_select : R.drawable.bg_rank_right_normal);
            } else {
                tabViews.get(i).setBackgroundResource(selected ? R.drawable.bg_rank_center_select : R.drawable.bg_rank_center_normal);
            }
        }

        if(listener!=null){
            listener.onItemSelected(tabTitles.get(index),index);
        }

    }

    /**
     * Returns the selected tab's text, or empty when there are no tabs or selectedIndex matches
     * none of them.
     */
    public String getSelectText(){
        if(CollectionUtils.isEmpty(tabViews)){
            return "";
        }

        for (int i = 0; i < tabViews.size(); i++) {
            if (i == selectedIndex) {
                return tabViews.get(i).getText().toString();
            }
        }

        return "";
    }


    protected int getColor3(int resId) {
        return getResources().getColor(resId);
    }
}
