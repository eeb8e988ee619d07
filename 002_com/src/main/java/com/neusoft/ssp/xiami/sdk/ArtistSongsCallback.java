/*
 * Relays one artist's songs to service.api.replyArtistSongList, keyed by the stored userData and
 * artistId.
 */
package com.neusoft.ssp.xiami.sdk;

import com.selvanix.sdk.callback.OnlineSongsCallback;
import com.selvanix.sdk.entities.OnlineSong;

import java.util.List;

class ArtistSongsCallback implements OnlineSongsCallback {
	private final XiaMiService service;
	private final Object userData;
	private final int artistId;


	ArtistSongsCallback(XiaMiService service, Object userData, int artistId) {
		this.service = service;
		this.userData = userData;
		this.artistId = artistId;
	}

	/**
	 * Only status 0 with a non-empty list is reported as RESULT_OK with the converted songs; a
	 * null or empty list and every nonzero status send RESULT_FAILED with getSongList(null).
	 */
	public void onResponse(int status, List<OnlineSong> onlineSongList) {
		switch (status) {
		case 0:
			if (onlineSongList != null && onlineSongList.size() > 0) {
				service.api.replyArtistSongList(userData, service.RESULT_OK, artistId, service.getSongList(onlineSongList));
			} else {
				service.api.replyArtistSongList(userData, service.RESULT_FAILED, artistId, service.getSongList(null));
			}
			break;

		default:
			service.api.replyArtistSongList(userData, service.RESULT_FAILED, artistId, service.getSongList(null));
			break;
		}
	}
}
