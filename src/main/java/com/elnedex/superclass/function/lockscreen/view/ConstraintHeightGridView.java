/*
 * A grid view whose height can be capped by a maximum-height attribute read from the layout. When
 * that maximum is set and does not exceed the incoming height size, measurement uses an AT_MOST
 * spec of the maximum instead. Otherwise the parent's spec passes through unchanged.
 */
package com.elnedex.superclass.function.lockscreen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.GridView;

import com.elnedex.superclass.AppStyles;

public class ConstraintHeightGridView extends GridView {

    private float mMaxHeight = 100;

    public ConstraintHeightGridView(Context context) {
        this(context, null);
    }

    public ConstraintHeightGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstraintHeightGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, AppStyles.Styleable.ConstraintHeightStyle);
            // The value is read at index 0 of the styleable. A missing attribute yields -1, which
            // disables the cap. The default of 100 survives only when no attributes are passed.
            mMaxHeight = typedArray.getDimension(0, -1);

            typedArray.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        if ((mMaxHeight > specSize) || (mMaxHeight <= -1)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // For example, with a maximum of 300.7 px and a spec size of 800, the float is
            // truncated to 300, so the grid gets at most 300 px.
            int height = MeasureSpec.makeMeasureSpec(Float.valueOf(mMaxHeight).intValue(), MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, height);
        }
    }
}
