/*
 * Runnable whose only job, each time it runs, is to set MainActivity.layoutBottomLeft enabled.
 */
package com.neusoft.ssp.caandroidca.assistant;

class EnableBottomLeftRunnable implements Runnable {

	final MainActivity activity;

	EnableBottomLeftRunnable(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public void run() {
		activity.layoutBottomLeft.setEnabled(true);
	}
}
