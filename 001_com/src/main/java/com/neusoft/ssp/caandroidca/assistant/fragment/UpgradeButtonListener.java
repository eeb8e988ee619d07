/*
 * Handles the download dialog: cancel only dismisses it, while confirm dismisses it and opens
 * UpGradeProgress with the phone and car URLs and package sizes from the fragment. It uses request
 * code 1, so the fragment checks the version again when that screen returns.
 */
package com.neusoft.ssp.caandroidca.assistant.fragment;

import android.content.Intent;
import android.view.View;

import com.neusoft.ssp.caandroidca.assistant.UpGradeProgress;
import com.neusoft.ssp.caandroidca.assistant.dialog.UpgradeListener;
import com.neusoft.ssp.caandroidcar.assistant.R;

class UpgradeButtonListener implements UpgradeListener {
	final SettingsFragment owner;
	
	UpgradeButtonListener(SettingsFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleClick(View view) {
		switch (view.getId()) {
		case R.id.upgrade_cancel_btn:
			owner.upgradeDialog.dismiss();
			break;
		case R.id.upgrade_btn:
			owner.upgradeDialog.dismiss();
			Intent intent = new Intent();
			intent.setClass(owner.context, UpGradeProgress.class);
			// This dialog is shown only after a version reply has set hasNewVersion, so these
			// fields are filled by then.
			intent.putExtra("phoneUrl", owner.phoneAppUrl);
			intent.putExtra("carUrl", owner.carAppUrl);
			intent.putExtra("phoneSize", owner.phonePackSize);
			intent.putExtra("carSize", owner.carPackSize);
			owner.startActivityForResult(intent, 1);
			break;
		}
	}
}
