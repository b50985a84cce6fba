/*
 * Text view for a flip-clock digit that paints a rounded dark card, then its text, then a
 * horizontal bar across the vertical center, so the bar splits the digits like a flip card.
 */
package com.elnedex.superclass.function.lockscreen.theme.flipTheme;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.brinotia.base.util.bitmap.ScreenUtil;
import com.elnedex.superclass.R;

public class FlipTextView extends AppCompatTextView {
    
    private Context mContext;
    // 背景
    private Paint mPaint;
    // 背景圆角
    private float mRatio;
    // 线宽
    private float mLinePx;

    public FlipTextView(Context context) {
        this(context, null);
    }

    public FlipTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlipTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);

        int backgroundColor = ContextCompat.getColor(mContext, R.color.TextBlack19);
        mPaint.setColor(backgroundColor);

        // A 24dp corner radius and a 2dp half-thickness, converted to pixels once at construction.
        mRatio = ScreenUtil.dpToPx(mContext, 24.0F);
        mLinePx = ScreenUtil.dpToPx(mContext, 2.0F);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getMeasuredWidth();
        // The center bar spans from height/2 minus mLinePx to height/2 plus mLinePx, so it is 4dp
        // thick; height/2 uses integer division, e.g. 101 gives 50.
        float height = getMeasuredHeight();
        // The full radius is used for both corner axes.
        float halfRatio = mRatio;

        // 绘制背景
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This float overload of drawRoundRect needs API 21, so older devices get only the
            // text and the center bar.
            canvas.drawRoundRect(0, 0, width, height, halfRatio, halfRatio, mPaint);
        }

        // 绘制文字
        super.onDraw(canvas);

        // 绘制中心线
        canvas.drawRect(0, getMeasuredHeight() / 2 - mLinePx, getMeasuredWidth(), getMeasuredHeight() / 2 + mLinePx, mPaint);
    }
}
