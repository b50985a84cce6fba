package com.brinotia.base.player;

/**
 * Shared state of the background player.
 */
public class PlayerService {

    /**
     * Class name of the app's receiver that continues playback; set by the app at start.
     */
    public static String RECEIVER_NAME;

    /**
     * Last PlayerEvent state of the background player; 0 while nothing has played.
     */
    public static int playState;
}
