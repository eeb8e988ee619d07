package com.neusoft.ssp.ca.car.assistant;

import android.os.Message;

class PreInstallActivity$4 implements Runnable {
	final PreInstallActivity activity;

	PreInstallActivity$4(PreInstallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = activity.handler.obtainMessage();
		msg.arg1 = activity.seekBarCount;
		activity.handler.sendMessage(msg);
	}
}
