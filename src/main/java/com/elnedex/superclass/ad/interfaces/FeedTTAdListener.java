/*
 * Callbacks for feed ad load, close and error, each tagged with a position string; ScjFeedTTAd
 * passes the advertiser name there.
 */
package com.elnedex.superclass.ad.interfaces;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public interface FeedTTAdListener {
    void onFeedAdLoad(String position, List<TTNativeExpressAd> ads);

    void onCloseFeedAd(String position, TTNativeExpressAd ad);

    void onError(String position, int code, String message);
}
