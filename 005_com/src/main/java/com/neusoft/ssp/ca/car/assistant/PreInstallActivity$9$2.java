package com.neusoft.ssp.ca.car.assistant;

class PreInstallActivity$9$2 implements Runnable {
	final PreInstallActivity$9 listener;

	PreInstallActivity$9$2(PreInstallActivity$9 listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.showUpdateDialog();
	}
}
