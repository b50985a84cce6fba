/*
 * A lazily created singleton plus a static accessor for the distribution channel. The channel is
 * read from the UMENG_CHANNEL manifest meta-data and cached in a static field that is separate
 * from the instance.
 */
package com.brinotia.base.config;

import android.text.TextUtils;

import com.brinotia.base.ThirdPartyInitializer;
import com.brinotia.base.util.CrashUtil;
import com.brinotia.base.util.ManifestUtil;

/**
 * 渠道管理
 */
public class ChannelManager {

    private static ChannelManager instance;

    public boolean isInited = false;

    private ChannelManager() {
    }

    public static ChannelManager getInstance() {
        if (null == instance) {
            synchronized (ChannelManager.class) {
                if (null == instance) {
                    instance = new ChannelManager();
                }
            }
        }
        return instance;
    }

    private static String channel;

    public static String getChannel() {
        // Both an empty value and a whitespace-only value count as missing, so the manifest is
        // read again on each call until a non-empty value is cached.
        if (TextUtils.isEmpty(channel) || TextUtils.isEmpty(channel.trim())) {
            channel = ManifestUtil.getMetaData(ThirdPartyInitializer.appContext, "UMENG_CHANNEL");

            if (channel == null) {
                channel = "";
            }
        }
        // An empty channel is reported on every call that ends empty, and "" is still returned,
        // never null.
        if (TextUtils.isEmpty(channel)) {
            CrashUtil.reportException("渠道异常", "重新复制 channel ==" + String.valueOf(channel));
        }
        return channel;
    }
}
