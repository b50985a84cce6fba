/*
 * Plays short raw sounds through one SoundPool. The constructor loads each raw id and maps it to
 * the pool's sound id; play looks up that mapping and records the stream it starts; stop and
 * release undo both. Delayed plays and the delayed release share one main-thread Handler, so stop
 * and release also drop anything still pending. Once release has run the pool is null and every
 * later play does nothing.
 */
package com.brinotia.base.player;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

import com.brinotia.base.config.PrefsHelper;

/**
 * Short sounds from res/raw, loaded once into a SoundPool and played by their raw id. Nothing
 * plays while the tip sound setting is off.
 */
public class SoundPlayer {

    private final Context context;
    private SoundPool soundPool;
    private final SparseIntArray soundIds = new SparseIntArray();
    private final List<Integer> streamIds = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SoundPlayer(Context context, int... rawIds) {
        this.context = context.getApplicationContext();
        // The pool can sound as many streams at once as there are sounds; with no ids given, the
        // count is kept at 1.
        soundPool = new SoundPool(rawIds.length > 0 ? rawIds.length : 1, AudioManager.STREAM_MUSIC, 0);
        for (int rawId : rawIds) {
            // load returns at once and loads in the background, so a play right after construction
            // can find the sound not ready yet.
            soundIds.put(rawId, soundPool.load(this.context, rawId, 1));
        }
    }

    public static boolean isSoundEnabled(Activity activity) {
        return PrefsHelper.getDefault(activity, PrefsHelper.keyTipMusic, Boolean.class, true);
    }

    public static void setSoundEnabled(Activity activity, boolean enabled) {
        PrefsHelper.putDefault(activity, PrefsHelper.keyTipMusic, enabled);
    }

    /**
     * Plays a sound given to the constructor; other ids are ignored.
     */
    public void play(int rawId) {
        if (soundPool == null || soundIds.indexOfKey(rawId) < 0) {
            return;
        }
        // The setting is read on every call, so switching it takes effect at the next play; the
        // default true means sounds are on until turned off.
        if (!PrefsHelper.getDefault(context, PrefsHelper.keyTipMusic, Boolean.class, true)) {
            return;
        }
        // Every returned stream id is kept so that stop can reach it; the list is only emptied by
        // stop.
        streamIds.add(soundPool.play(soundIds.get(rawId), 1f, 1f, 1, 0, 1f));
    }

    public void play(final int rawId, int delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread after the delay. By then the pool may be released, which
                // play handles through its null check.
                play(rawId);
            }
        }, delayMillis);
    }

    /**
     * Drops pending delayed sounds and stops the ones playing.
     */
    public void stop() {
        // A null token removes every pending delayed play and delayed release posted by this
        // player.
        handler.removeCallbacksAndMessages(null);
        if (soundPool != null) {
            for (int streamId : streamIds) {
                soundPool.stop(streamId);
            }
        }
        streamIds.clear();
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        if (soundPool != null) {
            // Frees the loaded sounds. The entries in soundIds stay, but play returns at the null
            // pool check.
            soundPool.release();
            soundPool = null;
        }
    }

    public void releaseDelayed(int delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A stop or release before the delay ends removes this task, since both clear the
                // handler.
                release();
            }
        }, delayMillis);
    }
}
