package com.neusoft.ssp.qdriver.assistant;

import android.view.View;

class MainActivityClosure19 implements android.view.View.OnClickListener {
	
	final MainActivity activity;

	MainActivityClosure19(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public void onClick(View view) {
		// Opens usage settings first, then closes the rights dialog.
		activity.gotoUsage();
		activity.seeAppRightDialog.dismiss();
	}
}
