/*
 * Contract for starting a feed ad request by position id, with results delivered to the given
 * listener.
 */
package com.elnedex.superclass.ad.interfaces;

public interface FeedTTAdInterface {
    void loadFeedAd(String appId, String posId, FeedTTAdListener feedTTAdListener);
}
