/*
 * Drives PlayerEngine on Robolectric's ShadowMediaPlayer for one URL. The listener records each
 * event's param2. The tests check two things: a source that cannot be opened yields exactly one
 * error event and leaves the engine idle, and stop followed by resume plays again.
 */
package com.brinotia.base.player.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The audio player of the listening questions and the translation screens.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerEngineTest {

    private static final String URL = "http://example.com/audio.mp3";

    /**
     * JUnit makes a new test instance per method, so each test gets its own engine and event list.
     */
    private final PlayerEngine engine = new PlayerEngine(Robolectric.buildActivity(Activity.class).get());
    private final List<Integer> events = new ArrayList<>();

    private void play() {
        engine.setListener(event -> events.add(event.param2));
        engine.setDataSource(URL);
        engine.playFromStart();
    }

    @Test
    public void aSourceThatCannotBeOpenedReportsAnError() {
        // The shadow player throws this IOException when given this data source, which is the path
        // the engine must turn into EVENT_ERROR.
        ShadowMediaPlayer.addException(DataSource.toDataSource(URL), new IOException("unreachable"));
        play();

        assertEquals(Collections.singletonList(PlayerEvent.EVENT_ERROR), events);
        assertEquals(PlayerEvent.EVENT_IDLE, engine.getState());
    }

    @Test
    public void resumeAfterStopPlaysAgain() {
        // MediaInfo(5000, 0) gives the source a 5000 ms duration and no preparation delay, so it
        // can be prepared and played.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(5000, 0));
        play();
        MediaPlayer mediaPlayer = ReflectionHelpers.getField(engine, "mediaPlayer");
        // EMULATE makes calls made in a wrong player state report errors as the platform would,
        // instead of failing the test at once.
        shadowOf(mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Idling the main looper runs the queued prepare and start callbacks before isPlaying is
        // asked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(engine.isPlaying());

        engine.stop();
        engine.resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(engine.isPlaying());
        assertEquals(PlayerEvent.EVENT_PLAYING, engine.getState());
    }
}
