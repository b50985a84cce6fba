/*
 * Rewarded video events, each carrying the position string: load failure with code and message,
 * cached, click, show, playback completion and close.
 */
package com.elnedex.superclass.ad.interfaces;

public interface RewardVideoListener {
    void onAdLoadFailed(String position, int code, String message);

    void onAdCached(String position);

    void onAdClick(String position);

    void onAdShow(String position);

    /**
     * 视频播放完成
     */
    void onAdPlayCompletion(String position);

    void onAdClose(String position);
}
