package com.neusoft.ssp.ca.car.assistant;

import java.util.TimerTask;

/**
 * 在title上显示当前时间
 */
class PreInstallActivity$14 extends TimerTask {
	final PreInstallActivity activity;

	PreInstallActivity$14(PreInstallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new PreInstallActivity$14$1(this));
	}
}
