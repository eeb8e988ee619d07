/*
 * Relays an album's song list to service.api.replyAlbumSongList, tagged with the caller's userData
 * and albumId. A status of 0 with a non-empty list yields RESULT_OK; any other status, or a null
 * or empty list, yields RESULT_FAILED.
 */
package com.neusoft.ssp.xiami.sdk;

import com.selvanix.sdk.callback.OnlineSongsCallback;
import com.selvanix.sdk.entities.OnlineSong;

import java.util.List;

class AlbumSongsCallback implements OnlineSongsCallback {
	private final XiaMiService service;
	private final Object userData;
	private final int albumId;


	AlbumSongsCallback(XiaMiService service, Object userData, int albumId) {
		this.service = service;
		this.userData = userData;
		this.albumId = albumId;
	}

	/**
	 * Every path converts the received list itself through service.getSongList, so a failed reply
	 * still carries whatever list arrived.
	 */
	public void onResponse(int status, List<OnlineSong> onlineSongList) {
		switch (status) {
		case 0:
			if (onlineSongList != null && onlineSongList.size() > 0) {
				service.api.replyAlbumSongList(userData, service.RESULT_OK, albumId, service.getSongList(onlineSongList));
			} else {
				service.api.replyAlbumSongList(userData, service.RESULT_FAILED, albumId, service.getSongList(onlineSongList));
			}
			break;

		default:
			service.api.replyAlbumSongList(userData, service.RESULT_FAILED, albumId, service.getSongList(onlineSongList));
			break;
		}
	}
}
