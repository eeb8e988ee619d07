package com.neusoft.ssp.xiami.sdk;

import android.util.Log;

import com.selvanix.sdk.MusicPlayer;

class SongCompletionListener implements MusicPlayer.OnCompletionListener {
	SongCompletionListener(final XiaMiService service) {
		this.service = service;
	}

	final XiaMiService service;

	@Override
	public void onCompletion(int tag) {
		if(service.curSongId != null){
			Log.e("chuxl","songId:"+service.songId);
			Log.e("chuxl","curSongId:"+service.curSongId);
			// The network check runs again only when the finished track's curSongId differs from
			// the last songId recorded.
			if(service.songId != service.curSongId.longValue()){
				service.getNetStatus(service.curSongId);
			}
		}
	}
}
