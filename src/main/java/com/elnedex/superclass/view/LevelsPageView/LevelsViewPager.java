/*
 * Pages through a total count of levels, 30 per page, and creates a LevelPageView for each page as
 * the pager asks for it. setup stores the grid geometry and the LevelPageCallback, installs the
 * adapter and forwards page selections to the callback. setTotalCount and getPageCount do nothing
 * useful until setup has run. Every page receives the same callback, so cell creation and clicks
 * from all pages reach one place. Levels are numbered from 1, and each page is told its first
 * level and how many cells it holds.
 */
package com.elnedex.superclass.view.LevelsPageView;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.brinotia.base.util.LogUtil;

public class LevelsViewPager extends ViewPager {

    private Context context;

    LevelPageCallback listener;

    public LevelsViewPager.ViewPagerAdapter pagerAdapter;

    /**
     * Number of levels across all pages; the page count and the size of the last page are both
     * derived from it.
     */
    public int totalCount;

    public int itemWidth;
    public int itemHeight;
    public int columnCount;
    public int horizontalSpacing;
    public int verticalSpacing;

    public LevelsViewPager(Context context) {
        super(context);
        this.context = context;
    }

    public LevelsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setup(int count, int columnCount, int itemWidth, int itemHeight, int horizontalSpacing, int verticalSpacing, LevelPageCallback listener) {
        totalCount = count;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.listener = listener;
        this.columnCount = columnCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;

        pagerAdapter = new LevelsViewPager.ViewPagerAdapter();
        setAdapter(pagerAdapter);

        setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                if (LevelsViewPager.this.listener != null) {
                    LevelsViewPager.this.listener.onPageSelected2(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Because getItemPosition always returns POSITION_NONE, this notify drops every existing page
     * and rebuilds them with ranges taken from the new total.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    public int getPageCount() {
        return pagerAdapter == null ? 0 : pagerAdapter.getCount();
    }


    public class ViewPagerAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            // Rounds up so a partial last page still counts: 65 levels give ceil(65/30) = 3 pages,
            // and 0 levels give none.
            int count = (int) Math.ceil((double) totalCount / (double) LevelPageView.PAGE_SIZE);
            LogUtil.debug("ViewPagerAdapter count ==" + count);
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {
            LogUtil.debug("ViewPagerAdapter  getItemPosition object=" + object);
            // Reporting every page as gone forces the pager to recreate pages after each
            // notifyDataSetChanged, instead of keeping pages with stale ranges.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LevelPageView levelPageView = new LevelPageView(context, columnCount, itemWidth, itemHeight, horizontalSpacing, verticalSpacing, listener);
            levelPageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            if (levelPageView.getParent() != container) {
                container.addView(levelPageView);
            }

            // Levels are 1-based: page 0 starts at level 1 and page 2 starts at level 61.
            int startPos = position * LevelPageView.PAGE_SIZE + 1;
            LogUtil.debug("getView position=" + position + " startPos=" + startPos + " pageItemSize=" + pageItemCount(position));

            levelPageView.setRange(startPos, pageItemCount(position));
            return levelPageView;
        }

        private int pageItemCount(int position) {
            // Only the last page can be short. With 65 levels, page 2 holds 65 − 60 = 5 cells;
            // with 60 levels, the last page holds a full 30.
            if (getCount() - 1 == position) {
                return totalCount - position * LevelPageView.PAGE_SIZE;
            } else {
                return LevelPageView.PAGE_SIZE;
            }
        }
    }

    /**
     * Implemented by the host. createPageView supplies every grid cell, onItemClicked receives
     * global level numbers, and onPageSelected2 receives the page index.
     */
    public interface LevelPageCallback {
        void onPageSelected2(int position);

        BaseLevelItemView createPageView();

        void onItemClicked(AdapterView<?> parent, View view, int clickPosition, long id);
    }
}
