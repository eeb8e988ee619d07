/*
 * Sets the activity's title time text from DateUtil.getTime(); it runs on the UI thread through
 * TitleClockTask.
 */
package com.neusoft.ssp.ca.car.assistant;

import com.neusoft.ssp.ca.car.assistant.util.DateUtil;

class TitleClockUpdate implements Runnable {
	final TitleClockTask task;

	TitleClockUpdate(TitleClockTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.time.setText(DateUtil.getTime());
	}
}
