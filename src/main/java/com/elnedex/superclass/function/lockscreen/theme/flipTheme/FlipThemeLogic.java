/*
 * Flip-clock theme that inflates a layout holding hour, minute and second digit views and renders
 * a remaining time into them. The owner adds the view from getClockView, then calls
 * setTimeTimestamp on each tick; each call updates the three views and notifies the listener.
 * Destroy forwards to each digit view's destory method.
 */
package com.elnedex.superclass.function.lockscreen.theme.flipTheme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.elnedex.superclass.R;
import com.elnedex.superclass.function.lockscreen.theme.IThemeClockListener;
import com.elnedex.superclass.function.lockscreen.theme.IThemeLogic;

public class FlipThemeLogic extends IThemeLogic {

    private static String TAG = "FlipThemeLogic";

    private FlipThemeView mHourView;
    private FlipThemeView mMinuteView;
    private FlipThemeView mSecondView;

    private View mView;

    private IThemeClockListener mListener;

    public FlipThemeLogic(Context context) {
        super(context);

        mView = LayoutInflater.from(context).inflate(R.layout.view_flip_theme, null);

        mHourView = mView.findViewById(R.id.FlipTheme_Hour);
        mMinuteView = mView.findViewById(R.id.FlipTheme_Minute);
        mSecondView = mView.findViewById(R.id.FlipTheme_Second);
    }

    /**
     * Start, Pause and Reset do nothing here; the display changes only through setTimeTimestamp.
     */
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
        if (mHourView != null){
            mHourView.destory();
        }
        if (mMinuteView != null){
            mMinuteView.destory();
        }
        if (mSecondView != null){
            mSecondView.destory();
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
    public void setTimeTimestamp(long secondTimestamp, long millisUntilFinished) {

        // Remaining milliseconds are truncated to whole seconds and then split; e.g. 3725500 ms
        // gives 3725 s, hence 1 hour, 2 minutes and 5 seconds. Hours are not wrapped, so 90000 s
        // shows 25.
        long sec = millisUntilFinished / 1000;

        int hour = (int) (sec / 3600);
        int minute = (int) ((sec % 3600) / 60);
        int second = (int) (sec % 60);

        if (mHourView != null){
            mHourView.setTime(hour);
        }

        if (mMinuteView != null){
            mMinuteView.setTime(minute);
        }

        if (mSecondView != null){
            mSecondView.setTime(second);
        }

        if (mListener != null){
            // A positive remaining time reports a tick; zero or less reports completion, on every
            // such call.
            if (millisUntilFinished > 0){
                mListener.onTimer(millisUntilFinished);
            }else {
                mListener.onComplete();
            }
        }
    }

}
