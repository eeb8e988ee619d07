package com.neusoft.ssp.qdriver.assistant;

import android.view.View;

import com.neusoft.ssp.qdriver.assistant.entity.Constants;

class MainActivityClosure15 implements com.neusoft.ssp.qdriver.assistant.dialog.WifiDialog.WifiDialogListener {
	
	final MainActivity activity;

	MainActivityClosure15(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.wifiloginButton:
			// Confirm keeps net type 2 and only closes the dialog; tasks are not started here.
			Constants.netType = 2;
			activity.wifidialog.dismiss();
			break;

		case R.id.wificancleButton:
			activity.wifidialog.dismiss();
			// Cancel switches to net type 3, starts all tasks and stores the wifi-only download
			// setting as "off".
			Constants.netType = 3;
			activity.setAllTaskStart();
			activity.xml.set("download_wifi", "off");
			break;

		default:
			break;
		}
	}
}
