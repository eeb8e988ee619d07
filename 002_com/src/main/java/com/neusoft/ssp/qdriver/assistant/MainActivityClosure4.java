package com.neusoft.ssp.qdriver.assistant;

import android.os.Looper;

import com.neusoft.ssp.qdriver.assistant.util.AppAndGpsUseUtil;

class MainActivityClosure4 implements Runnable {

	final MainActivity activity;

	MainActivityClosure4(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public void run() {
		// Gives this worker thread its own Looper so code inside can use Handlers; loop() blocks
		// until the Looper quits.
		Looper.prepare();
		activity.appAndGpsUseUtil = AppAndGpsUseUtil.getInstance(MainActivity.instance);
		activity.appAndGpsUseUtil.setAppUseSituation(false);
		AppAndGpsUseUtil.getInfo(MainActivity.instance);
		activity.appAndGpsUseUtil.setGpsInfoUp();
		Looper.loop();
	}
}
