/*
 * Declares what a media player must offer: setting a source, starting, pausing, resuming, seeking
 * and changing speed; state and position queries; binding a display; and lifecycle calls to
 * attach, detach, release and destroy.
 */
package com.brinotia.base.player.engine;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Controls of a media player; PlayerEngine implements it over MediaPlayer.
 */
public interface PlayerControl {

    int getCurrentPosition();

    int getDuration();

    void setListener(PlayerEventListener listener);

    void playFromStart();

    void playAt(int startAt);

    boolean setPlaySpeed(float speed);

    void resume();

    void pause();

    void stop();

    void destroy();

    void setDataSource(String url);

    int getState();

    boolean isPlaying();

    String getDataSource();

    void setDisplay(SurfaceView surfaceView);

    void releasePlayer();

    boolean isPaused();

    void togglePlayPause();

    int seekTo(int location);

    void attachContext(Context context);

    void detach();
}
