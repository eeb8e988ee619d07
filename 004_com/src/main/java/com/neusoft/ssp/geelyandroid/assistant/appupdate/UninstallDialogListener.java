/*
 * Handles the uninstall dialog buttons. Cancel re-enables the dialog and resets confirmUninstall.
 * Delete may launch the system uninstaller and then removes the item at uninstallIndex from the
 * lists.
 */
package com.neusoft.ssp.geelyandroid.assistant.appupdate;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.neusoft.ssp.geelyandroid.assistant.MainActivity;
import com.neusoft.ssp.geelyandroid.assistant.R;
import com.neusoft.ssp.geelyandroid.assistant.dialog.UninstallClickListener;
import com.neusoft.ssp.geelyandroid.assistant.database.AppDatabase;

class UninstallDialogListener implements UninstallClickListener {

	private final AppListFragment fragment;

	UninstallDialogListener(AppListFragment appListFragment) {
		fragment = appListFragment;
	}

	@Override
	public void onUninstallClick(View v) {
		switch(v.getId()){
		case R.id.uninstall_cancel_btn:
			fragment.uninstallDialog.dismiss();
			AppListFragment.confirmUninstall = true;
			fragment.canShowUninstallDialog = true;
			break;
		case R.id.uninstall_delete_btn:
			fragment.uninstallDialog.dismiss(); 
			fragment.canShowUninstallDialog = true;
			if(AppListFragment.confirmUninstall){
				Intent intent = new Intent(); 
			    intent.setAction("android.intent.action.DELETE");  
			    // The "package:" URI names the installed package, looked up in AppDatabase from
			    // the item, for the system delete activity.
			    intent.setData(Uri.parse("package:" + AppDatabase.getInstance(fragment.context).getInstallPackage(AppListFragment.appItems.get(fragment.uninstallIndex))));  
			    fragment.startActivity(intent);
			}
			// Reset so that the next dialog starts with confirmation on.
			AppListFragment.confirmUninstall = true;
			// The list entry is removed whether or not the uninstaller was started, without
			// waiting for its result.
			fragment.uninstallAt(fragment.uninstallIndex);
			MainActivity.refreshAppListPager();
			break;
		}
	}

}
