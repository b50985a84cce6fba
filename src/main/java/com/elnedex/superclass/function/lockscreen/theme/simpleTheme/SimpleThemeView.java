/*
 * Draws a countdown as a background circle, a progress arc that sweeps clockwise from the top as
 * time elapses, and the formatted remaining time centered inside. setTime stores the total and
 * remaining times, then starts a one-second RxJava animation that recomputes the sweep angle ten
 * times, every 100 ms, and requests redraws. onDraw only reads the fields that setTime and the
 * animation compute. The animation runs off the main thread, so the owner must call onDestory or
 * stopTime to dispose the subscription.
 */
package com.elnedex.superclass.function.lockscreen.theme.simpleTheme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.brinotia.base.util.bitmap.ScreenUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.AppStyles;
import com.elnedex.superclass.function.lockscreen.util.LCMathUtils;
import com.elnedex.superclass.function.lockscreen.util.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 自定义圆形进度条
 */
public class SimpleThemeView extends View {

    /** 默认边框颜色 */
    private int BgColor;
    /** 默认轮廓进度条颜色 */
    private int ProgressColor;
    /** 默认文字字体颜色 */
    private int TxtColor;

    private Context mContext;

    private final Paint mPaint;

    private final Paint mProgressPaint;

    private final TextPaint mTextPaint;

    private float mStickWidth;

    private long mTime;

    /**
     * Remaining time as passed to setTime, while mTime holds the total; elapsed time is their
     * difference.
     */
    private long mAreadyTime;

    /**
     * mProgress is the arc sweep in degrees, from 0 to 360. mRadio is recomputed on every draw.
     */
    private float mProgress, mRadio;

    /** 字体距离X轴的偏移量 */
    private float xFontTxtDistance;

    private String mTimeStr;

    private Disposable mDisposable;

    private TimerListener mListener;

    public SimpleThemeView(Context context) {
        this(context, null);
    }

    public SimpleThemeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleThemeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTimeStr = "";
        if (attrs != null) {
            // Colors are read from indexes 0, 1 and 2 of the styleable array, with resource colors
            // as fallbacks. Without attributes they keep the int default 0, which Android draws as
            // fully transparent.
            TypedArray mTypedArray = context.obtainStyledAttributes(attrs, AppStyles.Styleable.CircleProgressStyle);
            BgColor = mTypedArray.getColor(0, ContextCompat.getColor(context, R.color.BorderColor));
            ProgressColor = mTypedArray.getColor(1, ContextCompat.getColor(context, R.color.TextBlack33));
            TxtColor = mTypedArray.getColor(2, ContextCompat.getColor(context, R.color.TextBlack33));
            mTypedArray.recycle();
        }
        initView();
    }

    private void initView() {
        mStickWidth = ScreenUtil.dp(mContext, 2.0F);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(BgColor);
        mPaint.setStrokeWidth(mStickWidth);

        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setColor(ProgressColor);
        mProgressPaint.setStrokeWidth(mStickWidth);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);

        mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTextPaint.setColor(TxtColor);
        mTextPaint.setTextSize(ScreenUtil.sp(mContext, 40.0F));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // Offset from the vertical center to a baseline that centers the glyph box. For example,
        // top -40 and bottom 10 give 50/2 - 10 = 15, so a baseline at center+15 spans center-25 to
        // center+25.
        xFontTxtDistance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
    }

    /**
     * 设置监听
     * @param listener 监听
     * @return 自身
     */
    public SimpleThemeView setListener(TimerListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * 设置时间
     * @param allTime 总时间
     * @param cutDownTime 倒计时的时间
     * @return 自身
     */
    public SimpleThemeView setTime(long allTime, long cutDownTime) {
        mTime = allTime;
        mAreadyTime = cutDownTime;
        mTimeStr = String.valueOf(TimeUtils.getFormatMS(cutDownTime));
        initTimer();
        return this;
    }

    /**
     * 刷新控件的数据
     */
    public final void refreshData() {
        // postInvalidate is used because the timer callbacks run on RxJava worker threads, not the
        // UI thread.
        postInvalidate();
    }

    /**
     * 停止计时
     */
    public final void stopTime() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /**
     * 继续计时
     */
    public final void resumeTime() {
        // Restarts the animation from emission 0 with the stored times, which replays the sweep
        // for the last second.
        initTimer();
    }

    private final void initTimer() {
        // Cancels any previous run first, so only one subscription writes mProgress at a time.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        SimpleThemeView view = this;
        // Emits 0 through 9, the first at once and the rest every 100 ms. Each setTime call
        // therefore animates the arc for about one second.
        mDisposable = Observable.intervalRange(0, 10, 0, 100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.newThread())
                .doOnComplete(() -> {
                    // Runs after the tenth emission. That is the end of each one-second run, not
                    // the moment the countdown reaches zero.
                    if (view.mListener != null) {
                        view.mListener.onComplete();
                    }
                    // 倒计时完成取消
                    if (mDisposable != null) {
                        mDisposable.dispose();
                    }
                })
                .subscribe(integer -> {
                    // Elapsed time plus the part of the current second already animated. With
                    // mTime 60000, mAreadyTime 30000 and integer 5, d is 30500, which is about
                    // 0.5083 of the total, or roughly 183 degrees.
                    double d = (view.mTime - view.mAreadyTime) + (double) integer * 100;
                    view.mProgress = (float) (LCMathUtils.div(d, view.mTime, 4) * 360f);
                    refreshData();
                }, throwable -> {
                    if (view.mListener != null) {
                        view.mListener.onErrorOut();
                    }
                });
    }
    /**
     * 销毁资源
     */
    public final void onDestory() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the shorter side, rounded down by integer division. The circle is then inset by the
        // stroke width so its edge is not clipped.
        mRadio = Math.min(getWidth(), getHeight()) / 2;
        if (canvas != null) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, mRadio - mStickWidth, mPaint);
        }
        if (canvas != null) {
            float spaceDis = mStickWidth;
            // The drawArc overload that takes four float bounds exists only from API 21. Older
            // devices draw just the circle and the text.
            if (Build.VERSION.SDK_INT >= 21) {
                // A start angle of -90 puts the arc's start at 12 o'clock, and a positive sweep
                // runs clockwise.
                canvas.drawArc(spaceDis, spaceDis, getWidth() - spaceDis, getHeight() - spaceDis, -90,
                        mProgress, false, mProgressPaint);
            }
        }
        if (canvas != null) {
            // Time 居中显示
            canvas.drawText(mTimeStr, getWidth() / 2, getHeight() / 2 + xFontTxtDistance, mTextPaint);
        }
    }

    /**
     * Callbacks arrive on an RxJava thread: onComplete at the end of each one-second run, and
     * onErrorOut if the timer stream fails.
     */
    public interface TimerListener {
        void onComplete();
        void onErrorOut();
    }

}
