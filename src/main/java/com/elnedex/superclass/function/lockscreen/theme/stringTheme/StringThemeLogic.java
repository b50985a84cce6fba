/*
 * Lock-screen clock theme that shows the remaining countdown as text hours, minutes and seconds.
 * setTimeTimestamp passes only the remaining time to the text view, ignores the total, and then
 * reports to the theme listener. Start, Pause and Reset do nothing.
 */
package com.elnedex.superclass.function.lockscreen.theme.stringTheme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.elnedex.superclass.R;
import com.elnedex.superclass.function.lockscreen.theme.IThemeClockListener;
import com.elnedex.superclass.function.lockscreen.theme.IThemeLogic;

public class StringThemeLogic extends IThemeLogic {

    private static String TAG = "StringThemeLogic";

    private IThemeClockListener mListener;

    private StringThemeView mTimeView;

    private View mView;

    public StringThemeLogic(Context context) {
        super(context);
        mView = LayoutInflater.from(context)
                .inflate(R.layout.view_string_theme, null);
        mTimeView = mView.findViewById(R.id.StringTheme_Time);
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
        // The text view holds no timer, so Destroy only drops references. Afterwards getClockView
        // returns null, and setTimeTimestamp still notifies the listener but no longer updates a
        // view.
        if (mTimeView != null) {
            mTimeView = null;
        }
        if (mView != null) {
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
            mTimeView.setTime(cutDownTime);
        }
        if (mListener != null) {
            // Zero or negative remaining time is reported as finished instead of as a tick.
            if (cutDownTime > 0) {
                mListener.onTimer(cutDownTime);
            } else {
                mListener.onComplete();
            }
        }
    }

}
