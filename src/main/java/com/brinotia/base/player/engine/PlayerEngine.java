/*
 * Plays audio or video from a URL or an app asset through one android.media.MediaPlayer and
 * reports what happens to a single PlayerEventListener. Callers set the source with setDataSource
 * and optionally a SurfaceView, then call playAt or playFromStart. The engine registers itself for
 * the MediaPlayer callbacks, so onPrepared starts playback and begins a progress loop that a
 * Handler re-posts about every 500 ms. Each report reuses one shared PlayerEvent whose param2
 * holds a state or event code, param3 the position and param4 the duration. pause, resume, stop
 * and togglePlayPause act only from specific prior conditions, and destroy releases the player.
 */
package com.brinotia.base.player.engine;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.brinotia.base.util.LogUtil;

import java.io.IOException;


/**
 * Wraps one MediaPlayer that is created on first play and reused across sources. state starts at
 * EVENT_IDLE and changes only in onPrepared, resume, pause, stop and a failed playAt. Buffering,
 * completion and error are reported but never stored in state.
 */
public class PlayerEngine implements OnBufferingUpdateListener,OnCompletionListener, 
	MediaPlayer.OnPreparedListener, OnErrorListener, 
	OnSeekCompleteListener, OnVideoSizeChangedListener,PlayerControl{
	private static final String logTag = "c";
	/**
	 * Is set only to PLAYING, PAUSED, STOPPED, PREPARING or IDLE, starting at 0 (IDLE); resume,
	 * stop, isPaused and togglePlayPause decide from it rather than from the MediaPlayer.
	 */
	private int state;
	private MediaPlayer mediaPlayer;
	private String url;
	private SurfaceView surfaceView;

	private PlayerEventListener listener;

	/**
	 * One instance is reused for every report and changed in place, so a listener must copy values
	 * it needs later, and fields a report does not set keep their earlier values.
	 */
	private PlayerEvent event;

	/**
	 * Message 100 re-posts progressRunnable after 500 ms, and the runnable sends 100 again,
	 * forming a loop about twice a second that runs on the looper of the thread that built the
	 * engine; it stops only when the callbacks or pending 100 messages are removed.
	 */
	private final Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if (msg.what == 100) {
				handler.postDelayed(progressRunnable, 500);
			}
		};
	};

	// Reports state and progress, then schedules itself again through the handler
	private final Runnable progressRunnable = new Runnable() {

		@Override
		public void run() {
			getEvent().setParam2(state);
			getEvent().setParam3(getCurrentPosition());
			getEvent().setParam4(getDuration());
			if(listener!=null){
				listener.onEvent(getEvent());
			}
			// Sending a message rather than posting the runnable goes through handleMessage, which
			// adds the 500 ms delay.
			handler.sendEmptyMessage(100);
		}
	};

	private Context context;
	/**
	 * Kept so each playAt reapplies the last requested rate, including one set before any player
	 * existed.
	 */
	public float speed = 1.0f;
	public PlayerEngine(Context context){
		this.context = context;
	}
	@Override
	public  int getCurrentPosition(){
		if(null!=mediaPlayer){
			return mediaPlayer.getCurrentPosition();
		}else{
			return 0;
		}
	}
	@Override
	public int getDuration() {
		if(null!=mediaPlayer){
			return mediaPlayer.getDuration();
		}else{
			return 0;
		}
	}

	@Override
	public void setListener(PlayerEventListener listener) {
		this.listener = listener;
		// A fresh event drops values left over from earlier reports.
		event = new PlayerEvent();
	}

	@Override
	public void playFromStart(){
		playAt(0);
	}
	@Override
	public void playAt(int startAt){
		try{
			LogUtil.debug(logTag, logTag+" playEngin play mPlayUrl=" + url);
			// With no source set, playback is skipped and state is unchanged.
			if(TextUtils.isEmpty(url)){
				return ;
			}
			// The progress loop is stopped first so it cannot report the old source while the new
			// one loads.
			handler.removeCallbacks(progressRunnable);
			handler.removeMessages(100);
			// An existing player is reused: stopped if playing, then reset so a new data source
			// can be set.
			if(null != mediaPlayer){
				if(mediaPlayer.isPlaying()){
					mediaPlayer.stop();
				}
				mediaPlayer.reset();
			}else{
				// Listeners are registered here, only when the player is first created.
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setOnPreparedListener(PlayerEngine.this);
				mediaPlayer.setOnBufferingUpdateListener(PlayerEngine.this);
				mediaPlayer.setOnCompletionListener(PlayerEngine.this);
				mediaPlayer.setOnErrorListener(PlayerEngine.this);
				mediaPlayer.setOnSeekCompleteListener(PlayerEngine.this);
				mediaPlayer.setOnVideoSizeChangedListener(PlayerEngine.this);
			}
			mediaPlayer.reset();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			if(url.startsWith("file:///android_asset")){
				// strip the "file:///android_asset/" prefix to get the asset path
				String assetsfilePath = url.substring(22, url.length());
				AssetFileDescriptor afd = context.getAssets().openFd(assetsfilePath);
				try {
					mediaPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
				} finally {
					afd.close();
				}
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			}else{
				mediaPlayer.setDataSource(url);
			}
			if(surfaceView != null) {
				mediaPlayer.setDisplay(surfaceView.getHolder());;
			}

			// A start of zero or less prepares in the background and onPrepared starts from the
			// beginning; a positive start prepares synchronously on the calling thread, seeks, and
			// starts when that seek completes.
			if(startAt<=0){
				mediaPlayer.prepareAsync();
			}else{
				mediaPlayer.prepare();
				mediaPlayer.seekTo(startAt);
				// This listener replaces the engine's own for the first seek only, then restores it.
				mediaPlayer.setOnSeekCompleteListener(new OnSeekCompleteListener() {
					@Override
					public void onSeekComplete(MediaPlayer mp) {
						mp.setOnSeekCompleteListener(PlayerEngine.this);
						mp.start();
					}
				});
			}
			// Reapplies the stored rate to the new player; the result is ignored.
			setPlaySpeed(speed);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			reportPlayError();
		} catch (SecurityException e) {
			e.printStackTrace();
			reportPlayError();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			reportPlayError();
		} catch (IOException e) {
			e.printStackTrace();
			reportPlayError();
		}
	}

	@Override
	public boolean setPlaySpeed(float mSpeed) {
		// Stored before the attempt, so a rate that cannot be applied now is still used by the
		// next playAt.
		speed = mSpeed;
		LogUtil.debug(logTag+" setPlaySpeed  speed: "+mSpeed+"  VERSION="+ Build.VERSION.SDK_INT);
		// PlaybackParams needs API 23 (M); older devices get false and no rate change.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
			try {
				// Any exception here, including one from a null player, is caught and reported as
				// false.
				PlaybackParams playbackParams = mediaPlayer.getPlaybackParams();
				playbackParams.setSpeed(mSpeed);
				mediaPlayer.setPlaybackParams(playbackParams);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}else{
			return false;
		}
	}

	@Override
	public void resume(){

		// Any other state, such as PLAYING, IDLE or PREPARING, makes this call do nothing.
		if(null != mediaPlayer && (state==PlayerEvent.EVENT_PAUSED || state==PlayerEvent.EVENT_STOPPED)) {
			// A stopped player is prepared again; onPrepared starts it.
			if(state==PlayerEvent.EVENT_STOPPED){
				mediaPlayer.prepareAsync();
				state = PlayerEvent.EVENT_PREPARING;
				return;
			}
			mediaPlayer.start();
			state = PlayerEvent.EVENT_PLAYING;
			getEvent().setParam2(state);
			if(listener!=null){
				listener.onEvent(getEvent());
			}
		}
	}
	@Override
	public void pause() {
		// Decides from the player's own isPlaying, not from state.
		if(null != mediaPlayer && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			state = PlayerEvent.EVENT_PAUSED;
			getEvent().setParam2(state);
			if(listener!=null){
				listener.onEvent(getEvent());
			}
		}
	}
	@Override
	public void stop() {
		// Only PLAYING or PAUSED may be stopped; a stopped player needs prepareAsync again, which
		// resume performs.
		if(null != mediaPlayer && 
				(state==PlayerEvent.EVENT_PLAYING || state==PlayerEvent.EVENT_PAUSED)) {
			mediaPlayer.stop();
			state = PlayerEvent.EVENT_STOPPED;
			getEvent().setParam2(state);
			if(listener!=null){
				listener.onEvent(getEvent());
			}
		}
	}
	@Override
	public void destroy() {
		// getEvent recreates the event on its next use.
		releasePlayer();
		event = null;
	}
	@Override
	public void setDataSource(String pPlayUrl) {
		// Only stored; nothing loads until the next playAt.
		url = pPlayUrl;
	}

	
	@Override
	public int getState() {
		return state;
	}
	@Override
	public boolean isPlaying() {
		if(null != mediaPlayer) {
			return mediaPlayer.isPlaying();
		}else {
			return false;
		}
	}
	@Override
	public String getDataSource() {
		return url;
	}

	@Override
	public void setDisplay(SurfaceView pSurfaceView) {
		surfaceView = pSurfaceView;
	}

	@Override
	public void releasePlayer() {
		handler.removeCallbacks(progressRunnable);
		// After release the field is null, so the next playAt builds a new player and registers
		// its listeners again.
		if(null != mediaPlayer) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}


	@Override
	public boolean isPaused() {
		if(null != mediaPlayer && (state == PlayerEvent.EVENT_PAUSED)) {
			return true;
		}else {
			return false;
		}
	}

	@Override
	public void togglePlayPause() {
		// States other than PLAYING and PAUSED do nothing.
		if(state == PlayerEvent.EVENT_PLAYING){
			pause();
		}else if(state == PlayerEvent.EVENT_PAUSED){
			resume();
		}
	}


	@Override
	public int seekTo(int location) {
		// Returns the requested position, not where the player actually landed; onSeekComplete
		// only logs.
		mediaPlayer.seekTo(location);
		return location;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {

		mediaPlayer.start();
		state = PlayerEvent.EVENT_PLAYING;
		getEvent().setParam2(state);
		if(listener!=null){
			listener.onEvent(getEvent());
		}
		// Any running loop is cleared before posting, so only one progress loop runs even if
		// preparation completes again.
		handler.removeCallbacks(progressRunnable);
		handler.removeMessages(100);
		handler.post(progressRunnable);
	}
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// The percent is not forwarded, and param3 and param4 keep whatever the last progress tick
		// stored.
		getEvent().setParam2(PlayerEvent.EVENT_BUFFERING);
		if(listener!=null){
			listener.onEvent(getEvent());
		}
	}
	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		Log.i("my", "----");

	}
	@Override
	public void onSeekComplete(MediaPlayer mp) {
		Log.i("my", "--onSeekComplete--");
	}
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// param5 keeps this error code in later events until another error overwrites it or
		// setListener replaces the event.
		getEvent().setParam2(PlayerEvent.EVENT_ERROR);
		getEvent().setParam5(what);
		if(listener!=null){
			listener.onEvent(getEvent());
		}
		// When MediaPlayer calls this, returning false marks the error as unhandled, so
		// MediaPlayer then calls onCompletion and the listener sees EVENT_COMPLETED after
		// EVENT_ERROR.
		return false;
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		getEvent().setParam2(PlayerEvent.EVENT_COMPLETED);
		if(listener!=null){
			listener.onEvent(getEvent());
		}

		// Stops the progress loop; state is left unchanged, so stop() still accepts it.
		handler.removeCallbacks(progressRunnable);
	}
	@Override
	public void attachContext(Context context) {

	}

	@Override
	public void detach() {

	}

	private PlayerEvent getEvent(){
		// Lazy creation lets reports work before setListener and after destroy.
		if(event==null)
			event = new PlayerEvent();
		return event;
	}

	private void reportPlayError(){
		// mediaPlayer may be null here if creation failed; onError does not use its player
		// argument.
		state = PlayerEvent.EVENT_IDLE;
		onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
	}
}
