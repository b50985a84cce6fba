package com.brinotia.base.activity;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The base library's test screen names no layout (getContentView returns 0), so BaseActivity's
 * setContentView stops it before anything is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void openingStopsAtTheMissingLayout() {
        try {
            Robolectric.buildActivity(TestActivity.class).setup();
            fail("expected Resources.NotFoundException");
        } catch (Resources.NotFoundException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("#0x0"));
        }
    }
}
