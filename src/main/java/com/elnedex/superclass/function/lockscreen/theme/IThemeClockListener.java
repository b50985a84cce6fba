/*
 * Callbacks a countdown theme uses to report ticks, completion and an error exit.
 */
package com.elnedex.superclass.function.lockscreen.theme;

public interface IThemeClockListener {
    void onTimer(long millisUntilFinished);
    void onComplete();

    void onErrorOut();
}
