/*
 * Timer task whose every run calls MainActivity.getWifiApState on the timer's own thread.
 */
package com.neusoft.ssp.caandroidca.assistant;

import java.util.TimerTask;

class CheckTimerTask extends TimerTask {

	final MainActivity activity;

	CheckTimerTask(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public void run() {
		activity.getWifiApState();
	}
}
