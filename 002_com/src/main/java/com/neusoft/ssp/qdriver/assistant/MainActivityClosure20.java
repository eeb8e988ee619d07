package com.neusoft.ssp.qdriver.assistant;

import android.view.View;

class MainActivityClosure20 implements com.neusoft.ssp.qdriver.assistant.dialog.UpdateSuccessDialog.UpdateSuccessDialogListener {
	
	final MainActivity activity;

	MainActivityClosure20(MainActivity mainactivity) {
		activity = mainactivity;
	}

	/**
	 * Clicks on the update success dialog are ignored.
	 */
	public void onClick(View view) {
	}
}
