package com.neusoft.ssp.qdriver.assistant;

import android.content.Intent;
import android.view.View;

import com.neusoft.ssp.qdriver.assistant.dialog.UpGradeDialog;

class MainActivityClosure16 implements UpGradeDialog.UpgradeDialogListener {
	
	final MainActivity activity;

	MainActivityClosure16(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;

		// Passes both the phone and car package URLs and sizes from the last version check;
		// request code 1 marks the result.
		case R.id.upgradeBtn:
			activity.checkgradedialog.dismiss();
			Intent intent = new Intent();
			intent.setClass(MainActivity.context, UpGradeProgress.class);
			intent.putExtra("phoneUrl", activity.phoneUrl);
			intent.putExtra("carUrl", activity.carUrl);
			intent.putExtra("phoneSize", activity.phoneSize);
			intent.putExtra("carSize", activity.carSize);
			activity.startActivityForResult(intent, 1);
			break;

		// Cancel only closes the check dialog and does nothing further.
		case R.id.cancelBtn:
			activity.checkgradedialog.dismiss();
			break;
		}
	}
}
