/*
 * Sends a quick down/up tap to a MatrixImageView that has no image yet. It then moves the main
 * looper on by a second so that anything the tap posted with a delay also runs. The test passes as
 * long as nothing throws.
 */
package com.elnedex.superclass.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The zoomable image of the picture dialog. */
@RunWith(RobolectricTestRunner.class)
public class MatrixImageViewTest {

    @Test
    public void aTapWhileTheImageIsStillLoadingIsHarmless() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MatrixImageView view = new MatrixImageView(activity);
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Advancing the looper clock runs callbacks posted with delays of up to one second before
        // the test ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
