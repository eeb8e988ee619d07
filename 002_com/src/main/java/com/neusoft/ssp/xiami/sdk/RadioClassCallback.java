/*
 * Delivers radio categories to service.api.replyRadioClassList, converted through
 * service.getRadioClassList and tagged with the caller's userData.
 */
package com.neusoft.ssp.xiami.sdk;

import com.selvanix.music.model.RadioCategory;
import com.selvanix.sdk.callback.RadioCategoriesCallback;

import java.util.List;

class RadioClassCallback implements RadioCategoriesCallback {
	private final XiaMiService service;
	private final Object userData;


	RadioClassCallback(XiaMiService service, Object userData) {
		this.service = service;
		this.userData = userData;
	}

	/**
	 * RESULT_OK is sent only when the status is 0 and the list has entries; a null or empty list,
	 * or a nonzero status, sends RESULT_FAILED with getRadioClassList(null).
	 */
	public void onResponse(int status, List<RadioCategory> radioCategoryList) {
		switch (status) {
		case 0:
			if (radioCategoryList != null && radioCategoryList.size() > 0) {
				service.api.replyRadioClassList(userData, service.RESULT_OK, service.getRadioClassList(radioCategoryList));
			} else {
				service.api.replyRadioClassList(userData, service.RESULT_FAILED, service.getRadioClassList(null));
			}
			break;

		default:
			service.api.replyRadioClassList(userData, service.RESULT_FAILED, service.getRadioClassList(null));
			break;
		}
	}
}
