package com.brinotia.base.view.alignTextView;

import android.content.Context;
import android.graphics.text.LineBreaker;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose lines are stretched to both edges, as in printed text.
 */
public class CBAlignTextView extends TextView {

    public CBAlignTextView(Context context) {
        super(context);
        init();
    }

    public CBAlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CBAlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setJustificationMode(LineBreaker.JUSTIFICATION_MODE_INTER_WORD);
        }
    }

    /**
     * Clears the text before the view is reused for another item.
     */
    public void reset() {
        setText("");
    }
}
