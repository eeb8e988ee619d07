/*
 * Sets canShowDeleteDialog back to true when the delete dialog is cancelled, so ItemClickListener
 * can open that dialog again.
 */
package com.neusoft.ssp.geelyandroid.assistant.appupdate;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnCancelListener {

	private final AppListFragment fragment;

	DeleteCancelListener(AppListFragment appListFragment) {
		fragment = appListFragment;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		fragment.canShowDeleteDialog = true;
	}
	
}
