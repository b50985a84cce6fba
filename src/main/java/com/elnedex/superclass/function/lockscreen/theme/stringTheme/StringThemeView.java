/*
 * Draws a countdown as HH:MM:SS, with the digits in a 64dp paint and the colons in a smaller 48dp
 * paint. setTime splits the time into hour, minute and second fields and posts a redraw. onMeasure
 * sizes the view to fit a fixed sample string. onDraw places the five pieces outward from the
 * horizontal center.
 */
package com.elnedex.superclass.function.lockscreen.theme.stringTheme;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.brinotia.base.util.bitmap.ScreenUtil;
import com.elnedex.superclass.R;

/**
 * 自定义字符时钟
 */
public class StringThemeView extends View {

    private Context mContext;

    private final TextPaint mPaint;

    private final TextPaint mCenterPaint;

    private int mHour, mMinute, mSecond;

    /**
     * Line height of the digit paint, truncated to whole pixels; it becomes the measured height.
     */
    private float xFontHeight;

    /** 字体距离Y轴的偏移量 */
    private float xFontTxtDistance, xCFontTxtDistance;

    private int mViewWidth, mViewHeight;

    public StringThemeView(Context context) {
        this(context, null);
    }

    public StringThemeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StringThemeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mCenterPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setTextSize(ScreenUtil.dp(mContext, 64.0F));
        mPaint.setTextAlign(Paint.Align.LEFT);

        mCenterPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        mCenterPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mCenterPaint.setTextSize(ScreenUtil.dp(mContext, 48.0F));
        mCenterPaint.setTextAlign(Paint.Align.LEFT);

        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        xFontHeight = (int) (fontMetrics.bottom - fontMetrics.top);
        xFontTxtDistance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;

        Paint.FontMetrics cFontMetrics = mCenterPaint.getFontMetrics();
        xCFontTxtDistance = (cFontMetrics.bottom - cFontMetrics.top) / 2 - cFontMetrics.bottom;
    }

    public final void setTime(long time) {
        // Example: 3725000 ms is 3725 s, which gives 1 h, 2 min and 5 s. Hours are not wrapped at
        // 24, so long values give larger hour counts.
        long second = time / 1000;
        mHour = (int) (second / 3600);
        mMinute = (int) (second % 3600 / 60);
        mSecond = (int) (second % 60);
        postInvalidate();
    }

    /**
     * Seconds keep whatever value the last call set.
     */
    public final void setTime(int hour, int minute) {
        mHour = hour;
        mMinute = minute;
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's constraints are ignored. The size is always the width of " 00:00:00 " and
        // one line height in the digit paint, and getSize returns these small positive pixel
        // counts unchanged.
        float needWidth = mPaint.measureText(" 00:00:00 ");
        mViewWidth = MeasureSpec.getSize((int) needWidth);
        mViewHeight = MeasureSpec.getSize((int) xFontHeight);
        setMeasuredDimension(mViewWidth, mViewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String mHourStr = String.format("%02d", mHour);
        // The hour string's width stands in for every two-digit group, so the layout assumes the
        // minutes and seconds strings are equally wide.
        float hourWidth = mPaint.measureText(mHourStr);
        float centerWidth = mCenterPaint.measureText(":");

        if (canvas != null) {
            // Minutes start half a group left of center, so they sit centered. The first colon and
            // the hours stack leftward, and the second colon and the seconds stack rightward.
            // Example: with width 300, group 80 and colon 20, hours start at 10, the colon at 90,
            // minutes at 110, the colon at 190 and seconds at 210.
            canvas.drawText(mHourStr, mViewWidth / 2 - hourWidth / 2 - centerWidth - hourWidth,
                    mViewHeight / 2 + xFontTxtDistance, mPaint);  // Time小时

            canvas.drawText(":", mViewWidth / 2 - hourWidth / 2 - centerWidth,
                    mViewHeight / 2 + xCFontTxtDistance, mCenterPaint); // 中间 “:” 字符

            canvas.drawText(String.format("%02d", mMinute), mViewWidth / 2 - hourWidth / 2,
                    mViewHeight / 2 + xFontTxtDistance, mPaint);  // Time 分钟

            canvas.drawText(":", mViewWidth / 2 + hourWidth / 2,
                    mViewHeight / 2 + xCFontTxtDistance, mCenterPaint); // 又中间 “:” 字符

            canvas.drawText(String.format("%02d", mSecond), mViewWidth / 2 + hourWidth / 2 + centerWidth,
                    mViewHeight / 2 + xFontTxtDistance, mPaint);  // Time 秒数
        }
    }

}
