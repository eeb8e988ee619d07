/*
 * Runnable that uses ToastUtil to show one fixed toast message on the activity held in
 * WelcomeActivity.currentActivity at the moment run is called.
 */
package com.neusoft.ssp.caandroidcar.assistant;

import com.neusoft.ssp.caandroidcar.assistant.util.ToastUtil;

class NetworkErrorTask implements Runnable {
	final WelcomeDownloadListener owner;
	
	NetworkErrorTask(WelcomeDownloadListener welcomedownloadlistener) {
		owner = welcomedownloadlistener;
		}
	@Override
	public void run() {
		ToastUtil.show(WelcomeActivity.currentActivity, "\u7F51\u7EDC\u8FDE\u63A5\u5F02\u5E38\uFF01");
	}
}
