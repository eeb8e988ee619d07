package com.neusoft.ssp.ca.car.assistant;

import android.content.Intent;

class PreInstallActivity$9$1 implements Runnable {
	final PreInstallActivity$9 listener;

	PreInstallActivity$9$1(PreInstallActivity$9 listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.dismissUpdateDialog();
		Intent intent = new Intent("com.neusoft.ssplink.connect");
		intent.putExtra("connect", "no");
		listener.activity.sendBroadcast(intent);
		listener.activity.setResult(2577);
		listener.activity.finish();
	}
}
