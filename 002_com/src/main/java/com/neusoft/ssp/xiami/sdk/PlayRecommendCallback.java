/*
 * Plays a recommended song list from a given position, storing the list in service.onlineSongList
 * first.
 */
package com.neusoft.ssp.xiami.sdk;

import com.selvanix.sdk.callback.OnlineSongsCallback;
import com.selvanix.sdk.entities.OnlineSong;

import java.util.List;

class PlayRecommendCallback implements OnlineSongsCallback {
	private final XiaMiService service;
	private final int position;


	PlayRecommendCallback(XiaMiService service, int position) {
		this.service = service;
		this.position = position;
	}

	public void onResponse(int status, List<OnlineSong> onlineSongList) {
		service.onlineSongList = onlineSongList;
		// Playback needs a non-empty list and 0 <= position < size; with 3 songs, position 3 or -1
		// stores the list but plays nothing.
		if (onlineSongList != null && onlineSongList.size() > 0 && position >= 0 && position < onlineSongList.size()) {
			service.curSongId = onlineSongList.get(position).getSongId();
			service.PlayerPlayFocus(onlineSongList, position);
		}
	}
}
