/*
 * Logs each playback error reported by the music player, then, if an API link exists, sends
 * play/pause flag 1 with the player's current position.
 */
package com.neusoft.ssp.xiami.sdk;

import android.util.Log;

import com.selvanix.sdk.MusicPlayer;

class PlayerErrorListener implements MusicPlayer.OnErrorListener{
	PlayerErrorListener(final XiaMiService service) {
		this.service = service;
	}

	final XiaMiService service;
	@Override
	public void onError(int errorCode, int extra) {
		Log.e("chuxl","errorCode:"+errorCode);
		Log.e("chuxl","extra:"+extra);
		if(service.api != null){
			service.api.sendPlayOrPause(1, service.musicPlayer.getCurrentPosition());
		}
	}
}
