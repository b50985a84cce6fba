/*
 * Stand-in for a ViewPagerIndicator fork's IconTabPageIndicator (com.viewpagerindicator), which no
 * registry serves. The app's plain code only binds it as a view (MainActivity's indicator field;
 * the calls on it are in hidden routines), so it is only the tab row's layout.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class IconTabPageIndicator extends LinearLayout {

    public IconTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
