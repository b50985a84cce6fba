/*
 * Lock-screen clock theme that shows a countdown as a ring with the remaining time in its center.
 * The constructor inflates the layout and finds the ring view. setTimeTimestamp pushes each total
 * and remaining pair into that view and then reports to the theme listener. Destroy stops the
 * view's animation timer, and Start, Pause and Reset do nothing for this theme.
 */
package com.elnedex.superclass.function.lockscreen.theme.simpleTheme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.brinotia.base.util.LogUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.function.lockscreen.theme.IThemeClockListener;
import com.elnedex.superclass.function.lockscreen.theme.IThemeLogic;

public class SimpleThemeLogic extends IThemeLogic {

    private static String TAG = "SimpleThemeLogic";

    private IThemeClockListener mListener;

    private SimpleThemeView mTimeView;

    private View mView;

    /**
     * Gives the ring view's animation callbacks a target; both events are deliberately ignored
     * here.
     */
    private SimpleThemeView.TimerListener timerListener = new SimpleThemeView.TimerListener() {
        @Override
        public void onComplete() {
            // 计时完毕后不需要处理
        }

        @Override
        public void onErrorOut() {
        }
    };


    public SimpleThemeLogic(Context context) {
        super(context);
        mView = LayoutInflater.from(context)
                .inflate(R.layout.view_simple_theme, null);
        mTimeView = mView.findViewById(R.id.SimpleTheme_Hour);
        mTimeView.setListener(timerListener);
    }

    @Override
    public void Start() {
    }

    @Override
    public void Pause() {
    }

    @Override
    public void Reset() {
    }

    @Override
    public void Destroy() {
        // Disposes the ring's running RxJava animation so it stops posting redraws after the theme
        // is torn down.
        if (mTimeView != null) {
            mTimeView.onDestory();
        }
        if (mView != null) {
            // From here on getClockView returns null, so callers must fetch the view before
            // calling Destroy.
            mView = null;
        }
    }

    @Override
    public View getClockView() {
        return mView;
    }

    @Override
    public void setListener(IThemeClockListener listener) {
        mListener = listener;
    }

    @Override
    public void setTimeTimestamp(long allTime, long cutDownTime) {
        if (mTimeView != null) {
            mTimeView.setTime(allTime, cutDownTime);
        }
        // The listener is optional; the view is updated even when none is set. Zero or negative
        // remaining time counts as completion: cutDownTime 0 gives onComplete, while 1500 gives
        // onTimer(1500).
        if (mListener != null) {
            LogUtil.debug(TAG, "setTimeTimestamp 监听到了:" + cutDownTime);
            if (cutDownTime > 0) {
                mListener.onTimer(cutDownTime);
            } else {
                mListener.onComplete();
            }
        }
    }

}
