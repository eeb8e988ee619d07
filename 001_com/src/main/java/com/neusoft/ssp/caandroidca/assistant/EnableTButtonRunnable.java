package com.neusoft.ssp.caandroidca.assistant;

class EnableTButtonRunnable implements Runnable {

	final MainActivity activity;

	EnableTButtonRunnable(MainActivity mainactivity) {
		activity = mainactivity;
	}

	/**
	 * Re-enables the bottom right layout, run after it was disabled.
	 */
	public void run() {
		activity.layoutBottomRight.setEnabled(true);
	}
}
