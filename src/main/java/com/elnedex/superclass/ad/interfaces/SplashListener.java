/*
 * Splash ad events tagged by position: error with code and message, shown, dismissed, clicked and
 * timed out.
 */
package com.elnedex.superclass.ad.interfaces;

public interface SplashListener {
    void onError(String position, int code, String message);

    void onAdShow(String position);

    void onAdDismissed(String position);

    void onAdClicked(String position);

    void onTimeout(String position);
}
