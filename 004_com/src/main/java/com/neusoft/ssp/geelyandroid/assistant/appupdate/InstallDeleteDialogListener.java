/*
 * Handles the buttons of the mirror item delete dialog. Both buttons re-enable the dialog. Delete
 * removes the item from the shared mirror list and from appItems, and saves the mirror list right
 * away.
 */
package com.neusoft.ssp.geelyandroid.assistant.appupdate;

import android.view.View;

import com.neusoft.ssp.geelyandroid.assistant.R;
import com.neusoft.ssp.geelyandroid.assistant.dialog.DeleteClickListener;
import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.database.AppDatabase;

class InstallDeleteDialogListener implements DeleteClickListener {

	private final AppListFragment fragment;

	InstallDeleteDialogListener(AppListFragment appListFragment) {
		fragment = appListFragment;
	}

	@Override
	public void onDeleteClick(View v) {
		switch(v.getId()){
		case R.id.cancel_btn:
			fragment.canShowInstallDialog = true;
			fragment.deleteDialog.dismiss();
			break;
		case R.id.delete_btn:
			fragment.canShowInstallDialog = true;
			fragment.deleteDialog.dismiss();
			// mirror items are listed after the installed apps
			AppGlobals.mirrorAppItems.remove(fragment.pendingDeleteIndex - AppGlobals.installedApps.size());
			// The same position is removed from appItems so the grid matches, and the adapter is
			// refreshed without a full reload.
			AppListFragment.appItems.remove(fragment.pendingDeleteIndex);
			AppListFragment.adapter.notifyDataSetChanged();
			AppDatabase.getInstance(fragment.context).savePushMirrorItems(AppGlobals.mirrorAppItems);
			break;
		}
	}

}
