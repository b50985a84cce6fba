/*
 * Declares rewarded video operations: registering a listener, loading by position and id, showing
 * in an activity, checking readiness, and stopping or resuming.
 */
package com.elnedex.superclass.ad.interfaces;

import android.app.Activity;

public interface RewardVideoInterface {
    void init(RewardVideoListener rewardVideoListener);

    void loadAd(String position, String posId);

    void showAd(Activity activity);

    boolean isVideoReady();

    void stopAd();

    void resumeAd();
}
