/*
 * Sets canShowUninstallDialog back to true when the uninstall dialog is cancelled, so a later tap
 * can open it again.
 */
package com.neusoft.ssp.geelyandroid.assistant.appupdate;

import android.content.DialogInterface;

class UninstallCancelListener implements DialogInterface.OnCancelListener {

	private final AppListFragment fragment;

	UninstallCancelListener(AppListFragment appListFragment) {
		fragment = appListFragment;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		fragment.canShowUninstallDialog = true;
	}
	
}
