/*
 * Stand-in for the Pangle / CSJ ad SDK (com.bytedance.sdk.openadsdk), an ad service that is not
 * rebuilt. The manager hands out ad loaders.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
