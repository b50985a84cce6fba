/*
 * Decides whether to show the full study content, based on the launch setting
 * openFullStudyChannels.
 */
package com.elnedex.superclass.util.appstore;

import android.content.Context;
import android.text.TextUtils;

import com.brinotia.base.config.ChannelManager;
import com.elnedex.superclass.exp.DataCenter;

import java.util.Arrays;

/**
 * 是否显示全部学习内容（年级、答题等）。开屏配置 openFullStudyChannels 为空时所有渠道都显示，
 * 否则只有其中列出的渠道（#分割）显示。
 */
public class FullStudyPolicy {

    public static boolean isShowFullStudy(Context context) {
        String channels = DataCenter.getInstance().getExtraProperty2().openFullStudyChannels;
        if (TextUtils.isEmpty(channels)) {
            return true;
        }
        // For example, "a#b" with channel "b" returns true; entries are compared exactly, without
        // trimming.
        return Arrays.asList(channels.split("#")).contains(ChannelManager.getChannel());
    }
}
