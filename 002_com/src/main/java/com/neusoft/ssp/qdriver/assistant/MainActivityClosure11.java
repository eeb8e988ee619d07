package com.neusoft.ssp.qdriver.assistant;

import java.util.TimerTask;

/**
 * Timer task that polls the wifi access point state on the timer's thread, not the UI thread.
 */
class MainActivityClosure11 extends TimerTask {
	
	final MainActivity activity;

	MainActivityClosure11(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public void run() {
		activity.getWifiApState();
	}
}
