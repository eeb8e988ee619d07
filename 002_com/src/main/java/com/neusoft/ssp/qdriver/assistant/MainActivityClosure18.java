package com.neusoft.ssp.qdriver.assistant;

import android.view.View;

/**
 * Closes the rights dialog without any other action.
 */
class MainActivityClosure18 implements android.view.View.OnClickListener {
	
	final MainActivity activity;

	MainActivityClosure18(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public void onClick(View view) {
		activity.seeAppRightDialog.dismiss();
	}
}
