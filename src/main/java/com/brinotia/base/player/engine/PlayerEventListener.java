/*
 * Callback through which PlayerEngine hands each reported PlayerEvent to its user.
 */
package com.brinotia.base.player.engine;

public interface PlayerEventListener {
	void onEvent(PlayerEvent event);
}
