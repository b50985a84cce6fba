/*
 * Same shape as MainPageChangeListener but bound to routines 350, 351 and 352, so whichever
 * listener is attached to the pager decides which routines handle scroll state, scroll offset and
 * page selection.
 */
package com.elnedex.superclass.activity;

import android.support.v4.view.ViewPager;

import com.omes.scorpion.OmasStub;

class MainPageChangeListenerTwo implements ViewPager.OnPageChangeListener {
    final MainActivity mainActivity;

    MainPageChangeListenerTwo(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        OmasStub.omasVoid(350, new Object[]{this, arg0});
    }

    @Override
    public void onPageScrolled(int int0, float offset, int arg2) {
        OmasStub.omasVoid(351, new Object[]{this, int0, offset, arg2});
    }

    @Override
    public void onPageSelected(int position) {
        OmasStub.omasVoid(352, new Object[]{this, position});
    }
}
