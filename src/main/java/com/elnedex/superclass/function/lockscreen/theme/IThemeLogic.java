/*
 * Base for countdown clock themes: it holds the context and exposes the clock view, lifecycle
 * controls, a listener hook and a setter that pushes the current time into the display.
 */
package com.elnedex.superclass.function.lockscreen.theme;

import android.content.Context;
import android.view.View;

public abstract class IThemeLogic {

    protected Context mContext;

    public IThemeLogic(Context context){
        mContext = context;
    }

    public abstract void Start();

    public abstract void Pause();

    public abstract void Reset();

    public abstract void Destroy();

    public abstract View getClockView();

    public abstract void setListener(IThemeClockListener listener);

    /**
     * 设置显示的时间
     */
    public abstract void setTimeTimestamp(long secondTimestamp, long millisUntilFinished);
}
