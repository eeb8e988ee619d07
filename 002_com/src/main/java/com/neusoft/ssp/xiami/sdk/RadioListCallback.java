/*
 * Answers a request for the radios in one class through service.api.replyRadioList, echoing
 * userData and classId.
 */
package com.neusoft.ssp.xiami.sdk;

import com.selvanix.music.model.RadioCategory;
import com.selvanix.sdk.callback.RadioCategoriesCallback;

import java.util.List;

class RadioListCallback implements RadioCategoriesCallback {
	private final XiaMiService service;
	private final Object userData;
	private final int classId;


	RadioListCallback(XiaMiService service, Object userData, int classId) {
		this.service = service;
		this.userData = userData;
		this.classId = classId;
	}

	/**
	 * On success, getRadioList receives classId together with the full category list to build the
	 * reply; on each failure path it is called as getRadioList(0, null) while the reply still
	 * carries the requested classId.
	 */
	public void onResponse(int status, List<RadioCategory> radioCategoryList) {
		switch (status) {
		case 0:
			if (radioCategoryList != null && radioCategoryList.size() > 0) {
				service.api.replyRadioList(userData, service.RESULT_OK, classId, service.getRadioList(classId, radioCategoryList));
			} else {
				service.api.replyRadioList(userData, service.RESULT_FAILED, classId, service.getRadioList(0, null));
			}
			break;

		default:
			service.api.replyRadioList(userData, service.RESULT_FAILED, classId, service.getRadioList(0, null));
			break;
		}
	}
}
