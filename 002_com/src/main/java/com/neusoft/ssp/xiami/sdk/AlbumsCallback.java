/*
 * Answers one page of an album listing through service.api.replyAlbumList, echoing userData and
 * pageNum so the reply matches its request.
 */
package com.neusoft.ssp.xiami.sdk;

import com.selvanix.sdk.callback.OnlineAlbumsCallback;
import com.selvanix.sdk.entities.OnlineAlbum;

import java.util.List;

class AlbumsCallback implements OnlineAlbumsCallback {
	private final XiaMiService service;
	private final Object userData;
	private final int pageNum;


	AlbumsCallback(XiaMiService service, Object userData, int pageNum) {
		this.service = service;
		this.userData = userData;
		this.pageNum = pageNum;
	}

	/**
	 * Status 0 with at least one album gives RESULT_OK with the converted list; a null or empty
	 * list, or any other status, gives RESULT_FAILED with getAlbumList(null).
	 */
	public void onResponse(int status, List<OnlineAlbum> onlineAlbumList) {
		switch (status) {
		case 0:
			if (onlineAlbumList != null && onlineAlbumList.size() > 0) {
				service.api.replyAlbumList(userData, service.RESULT_OK, pageNum, service.getAlbumList(onlineAlbumList));
			} else {
				service.api.replyAlbumList(userData, service.RESULT_FAILED, pageNum, service.getAlbumList(null));
			}
			break;

		default:
			service.api.replyAlbumList(userData, service.RESULT_FAILED, pageNum, service.getAlbumList(null));
			break;
		}
	}
}
