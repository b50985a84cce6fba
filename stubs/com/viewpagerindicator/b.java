/*
 * Stand-in for a ViewPagerIndicator fork (com.viewpagerindicator) with icon tabs, which no
 * registry serves. b is the adapter side of IconTabPageIndicator (IconPagerAdapter): c(page) = the
 * page's icon resource, d(page) = its selected/normal icons and text colours, getCount() = pages.
 */
package com.viewpagerindicator;

public interface b {
    int c(int position);

    e d(int position);

    int getCount();
}
