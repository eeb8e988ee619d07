/*
 * Handles the two upgrade dialog buttons. Both dismiss the dialog, and the upgrade button also
 * opens UpGradeProgress with the phone and car URLs and sizes held by the fragment.
 */
package com.neusoft.ssp.geelyandroid.assistant.appupdate;

import android.content.Intent;
import android.view.View;

import com.neusoft.ssp.geelyandroid.assistant.R;
import com.neusoft.ssp.geelyandroid.assistant.UpGradeProgress;
import com.neusoft.ssp.geelyandroid.assistant.dialog.UpgradeClickListener;

class UpgradeDialogListener implements UpgradeClickListener {
	final SettingsFragment owner;

	UpgradeDialogListener(SettingsFragment fragment) {
		super();
		owner = fragment;
	}

	@Override
	public void onUpgradeClick(View view) {
		// Other view ids do nothing.
		switch (view.getId()) {
		case R.id.upgrade_btn:
			owner.upgradeDialog.dismiss();
			Intent upgradeIntent = new Intent();
			upgradeIntent.setClass(owner.context, UpGradeProgress.class);
			upgradeIntent.putExtra("phoneUrl", owner.phoneUrl);
			upgradeIntent.putExtra("carUrl", owner.carUrl);
			upgradeIntent.putExtra("phoneSize", owner.phoneSize);
			upgradeIntent.putExtra("carSize", owner.carSize);
			// Started for a result with request code 1, so SettingsFragment.onActivityResult
			// rechecks the version when it returns.
			owner.startActivityForResult(upgradeIntent, 1);
			break;
		case R.id.upgrade_cancel_btn:
			owner.upgradeDialog.dismiss();
			break;
		}
	}
}
