/*
 * Rewrites any text given to setText so that each Unicode code point sits on its own line, and
 * centres each line horizontally, so the text reads top to bottom. getText then returns the joined
 * text with newlines, not the text first passed in.
 */
package com.brinotia.base.view.verticalTextView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shows its text top to bottom, one character per line, as on a book spine.
 */
public class VerticalTextView extends TextView {

    public VerticalTextView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public VerticalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null skips the splitting loop, which calls length on the text.
        if (text == null) {
            super.setText(null, type);
            return;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            // Steps by code point rather than by char, so a surrogate pair such as an emoji stays
            // on one line; for example "a😀b" becomes "a\n😀\nb".
            int next = Character.offsetByCodePoints(text, i, 1);
            // The newline goes before every piece except the first, so no blank line leads or
            // trails.
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(text, i, next);
            i = next;
        }
        super.setText(sb.toString(), type);
    }
}
