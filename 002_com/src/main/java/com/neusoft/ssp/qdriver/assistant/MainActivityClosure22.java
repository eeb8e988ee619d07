package com.neusoft.ssp.qdriver.assistant;

class MainActivityClosure22 implements Runnable {
	
	final MainActivity activity;

	MainActivityClosure22(MainActivity mainactivity) {
		activity = mainactivity;
	}

	/**
	 * Null check covers the case where the dialog was never created before this ran.
	 */
	public void run() {
		if (activity.upSuccessDialog != null) {
			activity.upSuccessDialog.dismiss();
		}
	}
}
