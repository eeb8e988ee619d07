package com.neusoft.ssp.qdriver.assistant;

import android.view.View;

import com.neusoft.ssp.qdriver.assistant.dialog.UpGradeDialog;

class MainActivityClosure13 implements UpGradeDialog.UpgradeDialogListener {
	
	final MainActivity activity;

	MainActivityClosure13(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		// Confirm dismisses the dialog before installing, so it does not stay over the installer.
		case R.id.upgradeBtn:
			activity.upgradedialog.dismiss();
			activity.installApk();
			break;

		case R.id.cancelBtn:
			activity.upgradedialog.dismiss();
			activity.finish();
			// Cancel ends the whole process, not just this activity.
			System.exit(0);
			break;

		default:
			break;
		}
	}
}
