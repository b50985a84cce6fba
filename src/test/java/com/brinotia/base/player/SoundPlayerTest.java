package com.brinotia.base.player;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.SoundPool;

import com.elnedex.superclass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/**
 * The game sounds and the tip sound switch of the settings screen: sounds play while the switch
 * is on (the default) and stay silent once it is turned off.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {

    @Test
    public void soundsFollowTheTipSoundSwitch() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        SoundPlayer player = new SoundPlayer(activity, R.raw.click, R.raw.answerright);
        SoundPool pool = ReflectionHelpers.getField(player, "soundPool");
        ShadowSoundPool shadow = shadowOf(pool);

        assertTrue(SoundPlayer.isSoundEnabled(activity));
        player.play(R.raw.click);
        assertTrue(shadow.wasResourcePlayed(R.raw.click));
        player.play(R.raw.money);
        assertFalse(shadow.wasResourcePlayed(R.raw.money));

        SoundPlayer.setSoundEnabled(activity, false);
        player.play(R.raw.answerright);
        assertFalse(shadow.wasResourcePlayed(R.raw.answerright));
    }
}
