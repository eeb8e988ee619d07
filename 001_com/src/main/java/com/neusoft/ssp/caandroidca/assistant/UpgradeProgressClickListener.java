/*
 * Handles the upgrade dialog's buttons. Cancel only dismisses it. Confirm dismisses it and opens
 * UpGradeProgress for a result, with request code 1, passing the phone and car package URLs and
 * sizes held on MainActivity.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.content.Intent;
import android.view.View;

import com.neusoft.ssp.caandroidca.assistant.dialog.UpgradeListener;
import com.neusoft.ssp.caandroidcar.assistant.R;

// 更新弹窗监听器
class UpgradeProgressClickListener implements UpgradeListener {

	final MainActivity activity;

	UpgradeProgressClickListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	@Override
	public void handleClick(View v) {
		switch (v.getId()) {
		case R.id.upgrade_cancel_btn:
			activity.upgradeDialog.dismiss();
			break;
		case R.id.upgrade_btn:
			activity.upgradeDialog.dismiss();
			Intent intent = new Intent();
			intent.setClass(MainActivity.appContext, UpGradeProgress.class);
			// These fields are filled by VersionCheckListener.onGetVersion, so they hold the data
			// from the last successful version lookup.
			intent.putExtra("phoneUrl", activity.phoneAppUrl);
			intent.putExtra("carUrl", activity.carAppUrl);
			intent.putExtra("phoneSize", activity.phonePackSize);
			intent.putExtra("carSize", activity.carPackSize);
			activity.startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}
}
