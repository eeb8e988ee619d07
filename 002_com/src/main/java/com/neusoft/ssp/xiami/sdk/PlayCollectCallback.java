/*
 * Plays a collection's songs: the reply becomes service.onlineSongList and the song at the stored
 * position becomes current and starts.
 */
package com.neusoft.ssp.xiami.sdk;

import com.selvanix.sdk.callback.OnlineSongsCallback;
import com.selvanix.sdk.entities.OnlineSong;

import java.util.List;

class PlayCollectCallback implements OnlineSongsCallback {
	private final XiaMiService service;
	private final int position;


	PlayCollectCallback(XiaMiService service, int position) {
		this.service = service;
		this.position = position;
	}

	/**
	 * The status is ignored; a null or empty list is still stored but nothing is played and
	 * curSongId keeps its old value.
	 */
	public void onResponse(int status, List<OnlineSong> onlineSongList) {
		service.onlineSongList = onlineSongList;
		if (onlineSongList != null && onlineSongList.size() > 0) {
			service.curSongId = onlineSongList.get(position).getSongId();
			service.PlayerPlayFocus(onlineSongList, position);
		}
	}
}
