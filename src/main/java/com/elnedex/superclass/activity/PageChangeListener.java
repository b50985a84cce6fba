/*
 * ViewPager page listener for a ClockInActivity; scroll state, scroll progress and page selection
 * each reach OmasStub with the listener and the boxed arguments.
 */
package com.elnedex.superclass.activity;

import android.support.v4.view.ViewPager;

import com.omes.scorpion.OmasStub;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ClockInActivity activity;

    PageChangeListener(ClockInActivity clockInActivity) {
        this.activity = clockInActivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        OmasStub.omasVoid(2, new Object[]{this, state});
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // positionOffset runs from 0 up to but not including 1 away from page position; the float
        // and the two ints are boxed in this order.
        OmasStub.omasVoid(3, new Object[]{this, position, positionOffset, positionOffsetPixels});
    }

    @Override
    public void onPageSelected(int position) {
        OmasStub.omasVoid(4, new Object[]{this, position});
    }
}
