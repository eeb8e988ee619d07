/*
 * Dialog button listener that finishes MainActivity whichever button is pressed, since it ignores
 * which.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.content.DialogInterface;

//退出动作
class ExitDialogClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	ExitDialogClickListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
