/*
 * Handles the two buttons of the delete dialog for built-in items. Both buttons re-enable the
 * dialog, and delete also removes the item at pendingDeleteIndex through uninstallAt.
 */
package com.neusoft.ssp.geelyandroid.assistant.appupdate;

import android.view.View;

import com.neusoft.ssp.geelyandroid.assistant.MainActivity;
import com.neusoft.ssp.geelyandroid.assistant.R;
import com.neusoft.ssp.geelyandroid.assistant.dialog.DeleteClickListener;

class DeleteDialogListener implements DeleteClickListener {

	private final AppListFragment fragment;

	DeleteDialogListener(AppListFragment appListFragment) {
		fragment = appListFragment;
	}

	@Override
	public void onDeleteClick(View v) {
		switch(v.getId()){
		case R.id.cancel_btn:
			fragment.canShowDeleteDialog = true;
			fragment.deleteDialog.dismiss();
			break;
		case R.id.delete_btn:
			fragment.canShowDeleteDialog = true;
			fragment.deleteDialog.dismiss();
			fragment.uninstallAt(fragment.pendingDeleteIndex);
			MainActivity.refreshAppListPager();
			// pendingEdit is set before reloadApps so that the rebuilt list stays in edit mode.
			fragment.pendingEdit = true;
			fragment.enterEditMode();
			fragment.reloadApps();
			break;
		}
	}

}
