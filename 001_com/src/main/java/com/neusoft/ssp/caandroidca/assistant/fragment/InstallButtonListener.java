/*
 * Handles the install dialog's buttons: cancel only dismisses it, while confirm dismisses it and
 * calls installApk on the fragment, which hands the local package to the installer once it passes
 * its checks.
 */
package com.neusoft.ssp.caandroidca.assistant.fragment;

import android.view.View;

import com.neusoft.ssp.caandroidca.assistant.dialog.UpgradeListener;
import com.neusoft.ssp.caandroidcar.assistant.R;

class InstallButtonListener implements UpgradeListener {
	final SettingsFragment owner;
	
	InstallButtonListener(SettingsFragment owner) {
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
			owner.installApk();
			break;
		}
	}
}
