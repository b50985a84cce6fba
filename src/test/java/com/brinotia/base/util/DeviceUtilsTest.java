/*
 * Checks that getDeviceId2 returns the same id after its static cache is cleared, as if the
 * process had restarted. The id must therefore come from kept state, not from the cache alone.
 */
package com.brinotia.base.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.brinotia.base.config.ChannelManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device id that the server knows the user by.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    @Test
    public void deviceIdStaysTheSameInANewProcess() {
        Context context = RuntimeEnvironment.getApplication();
        // Setting isInited directly lets the channel manager count as ready without running its
        // own setup.
        ChannelManager.getInstance().isInited = true;
        ReflectionHelpers.setStaticField(DeviceUtils.class, "cachedDeviceId", null);
        String first = DeviceUtils.getDeviceId2(context);

        ReflectionHelpers.setStaticField(DeviceUtils.class, "cachedDeviceId", null);
        assertEquals(first, DeviceUtils.getDeviceId2(context));
    }
}
