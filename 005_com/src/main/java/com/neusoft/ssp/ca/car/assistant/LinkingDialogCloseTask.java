/*
 * Timer task that passes each tick to the UI thread, where LinkingDialogCloseStep does the
 * counting and dismissal.
 */
package com.neusoft.ssp.ca.car.assistant;

import java.util.TimerTask;

/**
 * 设置定时器关闭正在链接手机框
 */
class LinkingDialogCloseTask extends TimerTask {
	final PreInstallActivity activity;

	LinkingDialogCloseTask(PreInstallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new LinkingDialogCloseStep(this));
	}
}
