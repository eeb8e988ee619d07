package com.neusoft.ssp.qdriver.assistant;

import android.content.DialogInterface;

/**
 * Dismissing this dialog by any means starts the APK install.
 */
class MainActivityClosure21 implements android.content.DialogInterface.OnDismissListener {

	final MainActivity activity;

	MainActivityClosure21(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public void onDismiss(DialogInterface dialoginterface) {
		activity.installApk();
	}
}
