/*
 * Shows one page of up to 30 level cells in a grid and maps grid positions to global level
 * numbers. LevelsViewPager builds each page and calls setRange with the page's first level and
 * item count. The inner adapter holds those level numbers and asks the shared LevelPageCallback
 * for new cells. Clicks and targeted refreshes both convert between the adapter's local position
 * and the global level by adding or subtracting startPosition. refresh rebinds every visible cell,
 * while refreshPage touches only one.
 */
package com.elnedex.superclass.view.LevelsPageView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.brinotia.base.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 某一页展示30个元素
 */
public class LevelPageView extends GridView {
    /**
     * Fixed page capacity; LevelsViewPager uses it both to count pages and to compute each page's
     * first level.
     */
    public static final int PAGE_SIZE = 30;

    private static final String TAG = LevelPageView.class.getSimpleName();

    /**
     * Global level number of the first cell on this page; the click handler and refreshPage both
     * offset by it.
     */
    public int startPosition;
    private int itemCount;
    private LevelItemAdapter adapter;
    private Context context;
    public LevelsViewPager.LevelPageCallback listener;

    /**
     * The adapter starts with no items, so getCount is 0 until setRange supplies them. itemWidth
     * and itemHeight are kept in the adapter and handed to each cell's bindData.
     */
    public LevelPageView(Context context, int nums, final int itemWidth, final int itemHeight, int horizontalSpacing, int verticalSpacing, LevelsViewPager.LevelPageCallback listener) {
        super(context);

        this.context = context;
        this.listener = listener;

        setNumColumns(nums);
        setHorizontalSpacing(horizontalSpacing);
        setVerticalSpacing(verticalSpacing);

        adapter = new LevelItemAdapter(context, null, itemWidth, itemHeight);

        setAdapter(adapter);

        // Blocking descendant focus keeps focusable cell contents from taking focus, so the grid
        // itself keeps it for item clicks.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);

        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Converts the local grid position to the global level: startPosition 31 and
                // position 4 give level 35.
                int clickPosition = startPosition + position;
                LogUtil.debug(TAG + " onItemClick position=" + position + " clickPosition=" + clickPosition);
                if (LevelPageView.this.listener != null) {
                    LevelPageView.this.listener.onItemClicked(parent, view, clickPosition, id);
                }
            }
        });
    }

    public void setRange(int startPosition, int itemCount) {
        this.startPosition = startPosition;
        this.itemCount = itemCount;
        // A zero or negative count leaves the adapter's previous items in place. Otherwise the
        // list holds consecutive levels, so (61, 5) gives 61 to 65, and setItems triggers a
        // redraw.
        if (itemCount > 0) {
            List<Integer> items = new ArrayList<>();
            for (int i = 0; i < itemCount; i++) {
                items.add(this.startPosition + i);
            }
            adapter.setItems(items);
        }
    }

    public void refreshPage(int updatePosition) {
        LogUtil.debug(TAG + "更新页面**** " + updatePosition + " ");

        int firstPosition = getFirstVisiblePosition();
        // Child index is the global level minus the page's first level minus the first visible
        // adapter position. For example, level 35 on a page starting at 31 with nothing scrolled
        // gives child 4. A level that is off screen or on another page gives an index outside the
        // children, getChildAt returns null, and the refresh is skipped.
        View view = getChildAt(updatePosition - firstPosition - startPosition);
        if (view != null) {
            BaseLevelItemView pageView = (BaseLevelItemView) view;
            pageView.refresh();
        }
    }

    /**
     * Rebinds every visible cell through getView, which calls bindData and refresh on each one.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public class LevelItemAdapter extends BaseAdapter {
        private Context context;
        private List<Integer> items;
        private int itemWidth;
        private int itemHeight;

        public LevelItemAdapter(Context context, List<Integer> items, int itemWidth, int itemHeight) {
            this.context = context;
            this.items = items;
            this.itemWidth = itemWidth;
            this.itemHeight = itemHeight;
        }

        public void setItems(List<Integer> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Null items, the state before the first positive setRange, shows an empty grid.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            BaseLevelItemView markPageView = null;

            if (convertView == null) {
                // New cells come from the pager callback, so `listener` must be non-null here.
                markPageView = listener.createPageView();
                convertView = markPageView;
            }

            BaseLevelItemView itemView = (BaseLevelItemView) convertView;
            // Every getView call binds the cell to its global level and refreshes it, whether new
            // or recycled.
            itemView.bindData(items.get(position), itemWidth, itemHeight);
            itemView.refresh();

            return convertView;
        }
    }

}
