/*
 * When the player reports a song prepared, schedules one song-info send 300 ms later on a new
 * Timer thread.
 */
package com.neusoft.ssp.xiami.sdk;

import com.selvanix.sdk.MusicPlayer;

import java.util.Timer;

//播放准备完毕监听
class SongPreparedListener implements MusicPlayer.OnPreparedListener {
	SongPreparedListener(final XiaMiService service) {
		this.service = service;
	}

	final XiaMiService service;

	@Override
	public void onPrepared() {
		new Timer().schedule(
				new SongInfoTimerTask(this),
				300L);
	}
}
