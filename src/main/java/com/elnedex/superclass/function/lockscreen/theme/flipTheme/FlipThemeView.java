/*
 * Shows an int as two zero-padded digits. Each change rotates the text around the X axis from -90
 * to 0 degrees over 300 ms. The first value appears without animation, and passing the current
 * value again does nothing.
 */
package com.elnedex.superclass.function.lockscreen.theme.flipTheme;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import java.util.Locale;

/**
 * One two-digit cell of the flip theme (hours, minutes or seconds): a FlipTextView that turns
 * over around its middle line whenever the shown number changes.
 */
public class FlipThemeView extends FrameLayout {

    private final FlipTextView mTextView;

    private ObjectAnimator mAnimator;

    /**
     * -1 means nothing has been shown yet, so the first setTime call skips the flip.
     */
    private int mTime = -1;

    public FlipThemeView(Context context) {
        this(context, null);
    }

    public FlipThemeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlipThemeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextView = new FlipTextView(context);
        mTextView.setGravity(Gravity.CENTER);
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTime(int time) {
        if (time == mTime) {
            return;
        }
        boolean first = mTime < 0;
        mTime = time;
        // The text is set before the animator starts, so the new digits are what rotates into
        // view.
        mTextView.setText(String.format(Locale.getDefault(), "%02d", time));
        if (!first) {
            // Cancelling the running flip keeps two animators from driving rotationX at once when
            // values change faster than every 300 ms.
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            mAnimator = ObjectAnimator.ofFloat(mTextView, "rotationX", -90f, 0f);
            mAnimator.setDuration(300);
            mAnimator.start();
        }
    }

    /**
     * Stops any running flip and drops it. A later setTime can still start a new one.
     */
    public void destory() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}
