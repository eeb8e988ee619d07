/*
 * Plays a radio's songs from the stored position after the service's song list has been replaced
 * with the received one.
 */
package com.neusoft.ssp.xiami.sdk;

import com.selvanix.sdk.callback.OnlineSongsCallback;
import com.selvanix.sdk.entities.OnlineSong;

import java.util.List;

class PlayRadioCallback implements OnlineSongsCallback {
	private final XiaMiService service;
	private final int position;


	PlayRadioCallback(XiaMiService service, int position) {
		this.service = service;
		this.position = position;
	}

	/**
	 * service.onlineSongList is overwritten before the status is examined, for failures too.
	 */
	public void onResponse(int status, List<OnlineSong> onlineSongList) {
		service.onlineSongList = onlineSongList;
		switch (status) {
		case 0:
			if (onlineSongList != null && onlineSongList.size() > 0) {
				service.curSongId = onlineSongList.get(position).getSongId();
				service.PlayerPlayFocus(onlineSongList, position);
			}
			break;

		// A nonzero status calls api.sendPlayOrPause(1, 0) rather than starting playback.
		default:
			service.api.sendPlayOrPause(1, 0);
			break;
		}
	}
}
