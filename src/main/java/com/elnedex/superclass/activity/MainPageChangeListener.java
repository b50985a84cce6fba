/*
 * Routes the three ViewPager page-change callbacks to OmasStub routines 225, 226 and 227, passing
 * itself and the callback's arguments, with the ints boxed to Integer and the offset boxed to
 * Float.
 */
package com.elnedex.superclass.activity;

import android.support.v4.view.ViewPager;

import com.omes.scorpion.OmasStub;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity mainActivity;

    MainPageChangeListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        OmasStub.omasVoid(225, new Object[]{this, arg0});
    }

    @Override
    public void onPageScrolled(int int0, float offset, int arg2) {
        OmasStub.omasVoid(226, new Object[]{this, int0, offset, arg2});
    }

    @Override
    public void onPageSelected(int position) {
        OmasStub.omasVoid(227, new Object[]{this, position});
    }
}
