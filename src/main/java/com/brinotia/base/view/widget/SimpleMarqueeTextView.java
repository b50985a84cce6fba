/*
 * Sets single-line marquee scrolling in every constructor and reports focus at all times, so the
 * text scrolls without real focus.
 */
package com.brinotia.base.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line TextView that scrolls text too long to fit, without needing focus.
 */
public class SimpleMarqueeTextView extends TextView {

    public SimpleMarqueeTextView(Context context) {
        super(context);
        init();
    }

    public SimpleMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the scroll without end.
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        // TextView runs its marquee only on a view that counts as focused, so this lets several of
        // these views scroll at once without taking focus.
        return true;
    }
}
