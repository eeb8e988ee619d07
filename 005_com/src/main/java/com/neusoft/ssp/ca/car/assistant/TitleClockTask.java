/*
 * Timer task that moves each tick onto the UI thread, where TitleClockUpdate writes the current
 * time into the title.
 */
package com.neusoft.ssp.ca.car.assistant;

import java.util.TimerTask;

/**
 * 在title上显示当前时间
 */
class TitleClockTask extends TimerTask {
	final PreInstallActivity activity;

	TitleClockTask(PreInstallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new TitleClockUpdate(this));
	}
}
