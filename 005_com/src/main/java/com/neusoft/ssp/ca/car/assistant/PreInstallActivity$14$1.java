package com.neusoft.ssp.ca.car.assistant;

import com.neusoft.ssp.ca.car.assistant.util.DateUtil;

class PreInstallActivity$14$1 implements Runnable {
	final PreInstallActivity$14 task;

	PreInstallActivity$14$1(PreInstallActivity$14 task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.time.setText(DateUtil.getTime());
	}
}
