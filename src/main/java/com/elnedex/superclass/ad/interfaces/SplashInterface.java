/*
 * Shows a splash ad in the given container from an activity, using aid, posId and a timeout,
 * reporting through a SplashListener.
 */
package com.elnedex.superclass.ad.interfaces;

import android.app.Activity;
import android.view.ViewGroup;

public interface SplashInterface {
    void showSplash(Activity activity, String aid, String posId, int timeout, ViewGroup splashContainer, SplashListener listener);
}
