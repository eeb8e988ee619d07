package com.neusoft.ssp.qdriver.assistant;

import android.content.DialogInterface;

/**
 * Cancelling the dialog (back key or outside touch) exits the process outright.
 */
class MainActivityClosure14 implements android.content.DialogInterface.OnCancelListener {
	
	final MainActivity activity;

	MainActivityClosure14(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public void onCancel(DialogInterface dialoginterface) {
		activity.finish();
		System.exit(0);
	}
}
