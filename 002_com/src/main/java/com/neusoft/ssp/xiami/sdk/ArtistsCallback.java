/*
 * Answers one page of an artist listing through service.api.replyArtistList, carrying userData and
 * pageNum back with the result.
 */
package com.neusoft.ssp.xiami.sdk;

import com.selvanix.sdk.callback.OnlineArtistsCallback;
import com.selvanix.sdk.entities.OnlineArtist;

import java.util.List;

class ArtistsCallback implements OnlineArtistsCallback {
	private final XiaMiService service;
	private final Object userData;
	private final int pageNum;


	ArtistsCallback(XiaMiService service, Object userData, int pageNum) {
		this.service = service;
		this.userData = userData;
		this.pageNum = pageNum;
	}

	/**
	 * Status 0 plus a non-empty list sends RESULT_OK and the converted artists; otherwise, whether
	 * the status is nonzero or the list is null or empty, it sends RESULT_FAILED with
	 * getArtistList(null).
	 */
	public void onResponse(int status, List<OnlineArtist> onlineArtistList) {
		switch (status) {
		case 0:
			if (onlineArtistList != null && onlineArtistList.size() > 0) {
				service.api.replyArtistList(userData, service.RESULT_OK, pageNum, service.getArtistList(onlineArtistList));
			} else {
				service.api.replyArtistList(userData, service.RESULT_FAILED, pageNum, service.getArtistList(null));
			}
			break;

		default:
			service.api.replyArtistList(userData, service.RESULT_FAILED, pageNum, service.getArtistList(null));
			break;
		}
	}
}
