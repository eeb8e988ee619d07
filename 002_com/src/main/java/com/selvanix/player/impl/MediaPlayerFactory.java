/*
 * Builds a Player for the type named in Options, using default Options when none are given.
 */
package com.selvanix.player.impl;

import com.selvanix.player.Player;

/**
 * 播放器工场类
 */
public class MediaPlayerFactory {

    public static Player createMediaPlayer() {
	return createMediaPlayer(null);
    }

    public static Player createMediaPlayer(Options options) {
	Player player = null;

	options = options == null ? new Options() : options;

	switch (options.playerType) {
	case X_MEDIA_PLAYER:
	    player = new XMediaPlayer();
	    break;
	case A_MEDIA_PLAYER:
	    player = new SystemMediaPlayer();
	    break;
	}

	// Any playerType other than the two cases returns null.
	return player;
    }
}
