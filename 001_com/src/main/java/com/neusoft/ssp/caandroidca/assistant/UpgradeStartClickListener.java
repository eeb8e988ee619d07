/*
 * Handles the install dialog's buttons, which use the same upgrade_cancel_btn and upgrade_btn ids
 * as UpgradeProgressClickListener. Cancel dismisses MainActivity.upgradeDialog, and confirm
 * dismisses it before calling installUpdateApk.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.view.View;

import com.neusoft.ssp.caandroidca.assistant.dialog.UpgradeListener;
import com.neusoft.ssp.caandroidcar.assistant.R;

// 安装弹窗监听器
class UpgradeStartClickListener implements UpgradeListener {

	final MainActivity activity;

	UpgradeStartClickListener(MainActivity mainactivity) {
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
			activity.installUpdateApk();
			break;
		default:
			break;
		}
	}
}
