package com.neusoft.ssp.qdriver.assistant;

import android.content.Intent;
import android.view.View;

import com.neusoft.ssp.qdriver.assistant.dialog.UpGradeDialog;

class MainActivityClosure17 implements UpGradeDialog.UpgradeDialogListener {
	
	final MainActivity activity;

	MainActivityClosure17(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;

		// Same download launch as the check dialog, but driven by the upgrade dialog.
		case R.id.upgradeBtn:
			activity.upgradedialog.dismiss();
			Intent intent = new Intent();
			intent.setClass(MainActivity.context, UpGradeProgress.class);
			intent.putExtra("phoneUrl", activity.phoneUrl);
			intent.putExtra("carUrl", activity.carUrl);
			intent.putExtra("phoneSize", activity.phoneSize);
			intent.putExtra("carSize", activity.carSize);
			activity.startActivityForResult(intent, 1);
			break;

		// Declining the upgrade continues into the normal app flow.
		case R.id.cancelBtn:
			activity.upgradedialog.dismiss();
			activity.OpenSeeApp();
			break;
		}
	}
}
