/*
 * Runnable whose run method shows one fixed toast message, via ToastUtil, on whatever activity
 * WelcomeActivity.currentActivity holds at that time.
 */
package com.neusoft.ssp.caandroidcar.assistant;

import com.neusoft.ssp.caandroidcar.assistant.util.ToastUtil;

class ServerDataErrorTask implements Runnable {
	final WelcomeDownloadListener owner;

	ServerDataErrorTask(WelcomeDownloadListener welcomedownloadlistener) {
		owner = welcomedownloadlistener;
	}

	@Override
	public void run() {
		ToastUtil.show(WelcomeActivity.currentActivity, "\u670D\u52A1\u5668\u6570\u636E\u5F02\u5E38\uFF01");
	}
}
