package com.neusoft.ssp.qdriver.assistant;

import android.content.DialogInterface;

/**
 * Any button on this dialog closes the activity, whichever index is passed.
 */
class MainActivityClosure12 implements android.content.DialogInterface.OnClickListener {
	
	final MainActivity activity;

	MainActivityClosure12(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		activity.finish();
	}
}
