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
		// Note the mapping. phoneUrl comes from versionLabel, carUrl from appPackage, phoneSize
		// from appLabel and carSize from appSource, as set in VersionCheckListener.onGetVersion.
		case R.id.upgrade_btn:
			activity.upgradeDialog.dismiss();
			Intent intent = new Intent();
			intent.setClass(MainActivity.appContext, UpGradeProgress.class);
			intent.putExtra("phoneUrl", activity.versionLabel);
			intent.putExtra("carUrl", activity.appPackage);
			intent.putExtra("phoneSize", activity.appLabel);
			intent.putExtra("carSize", activity.appSource);
			// Request code 1 identifies this result in the activity's onActivityResult.
			activity.startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}
}
