package com.neusoft.ssp.ca.car.assistant;

class PreInstallActivity$8$1 implements Runnable {
	final PreInstallActivity$8 task;

	PreInstallActivity$8$1(PreInstallActivity$8 task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.timerSize++;
		if (task.activity.timerSize == 3) {
			task.activity.closeTimer.cancel();
			PreInstallActivity.dismissMirroLinkingDialog();
		}
	}
}
