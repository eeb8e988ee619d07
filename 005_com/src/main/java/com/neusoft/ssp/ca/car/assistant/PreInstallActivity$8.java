package com.neusoft.ssp.ca.car.assistant;

import java.util.TimerTask;

/**
 * 设置定时器关闭正在链接手机框
 */
class PreInstallActivity$8 extends TimerTask {
	final PreInstallActivity activity;

	PreInstallActivity$8(PreInstallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new PreInstallActivity$8$1(this));
	}
}
