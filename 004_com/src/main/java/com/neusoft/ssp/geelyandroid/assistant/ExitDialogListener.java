/*
 * Dialog click listener that finishes MainActivity for any button, because neither the dialog nor
 * the which argument is checked.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.content.DialogInterface;

class ExitDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final MainActivity activity;

	ExitDialogListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}
}
