package com.elnedex.superclass;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brinotia.base.ThirdPartyInitializer;
import com.brinotia.base.config.AppConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * The application object: its constructor fills in the base library settings and onCreate sets
 * up the base library, the image loader and the RxJava error handler before any screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startSetsUpTheBaseLibrary() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

        assertSame(app.getApplicationContext(), MyApplication.getAppContext());
        assertSame(app, ThirdPartyInitializer.application);
        assertTrue(AppConfig.downloadPath, AppConfig.downloadPath.endsWith("/download/"));
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(RxJavaPlugins.getErrorHandler());
    }
}
