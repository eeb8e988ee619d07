/*
 * Runnable whose only job, each time it runs, is to set MainActivity.layoutBottomRight enabled.
 */
package com.neusoft.ssp.caandroidca.assistant;

class EnableBottomRightRunnable implements Runnable {

	final MainActivity activity;

	EnableBottomRightRunnable(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public void run() {
		activity.layoutBottomRight.setEnabled(true);
	}
}
