/*
 * Sets canShowInstallDialog back to true when the mirror delete dialog is cancelled, so a later
 * tap can open it again.
 */
package com.neusoft.ssp.geelyandroid.assistant.appupdate;

import android.content.DialogInterface;

class InstallDeleteCancelListener implements DialogInterface.OnCancelListener {

	private final AppListFragment fragment;

	InstallDeleteCancelListener(AppListFragment appListFragment) {
		fragment = appListFragment;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		fragment.canShowInstallDialog = true;
	}
	
}
