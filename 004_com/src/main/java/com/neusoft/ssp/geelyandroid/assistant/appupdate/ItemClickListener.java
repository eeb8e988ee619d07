/*
 * Decides which dialog a tap opens, using the item's category and name. The position and name are
 * recorded in the fragment before the dialog is shown. Taps do nothing outside edit mode.
 */
package com.neusoft.ssp.geelyandroid.assistant.appupdate;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

	private final AppListFragment fragment;

	ItemClickListener(AppListFragment appListFragment) {
		fragment = appListFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// Positions beyond appItems are ignored.
		if(position < AppListFragment.appItems.size()){
			if(AppListFragment.appItems.get(position).getCategory() == 0){
				if(AppListFragment.appItems.get(position).getName2().equals("本地音乐")){
					// local music cannot be removed
				}else if(AppListFragment.appItems.get(position).getName2().equals("日历") || AppListFragment.appItems.get(position).getName2().equals("短信")
						|| AppListFragment.appItems.get(position).getName2().equals("电话") || AppListFragment.appItems.get(position).getName2().equals("天气")
						|| AppListFragment.appItems.get(position).getName2().equals("萌驾地图") || AppListFragment.appItems.get(position).getName2().equals("虾米")){
					if(fragment.editMode){
						fragment.pendingDeleteIndex = position;
						fragment.pendingDeleteName = AppListFragment.appItems.get(position).getName2();
						 Log.i("assistant", "delete install app11"+fragment.pendingDeleteName);
					   // Both flags are checked so the delete and uninstall dialogs are never open
					   // together. The flag is cleared once the dialog is shown.
					   if(fragment.canShowDeleteDialog && fragment.canShowUninstallDialog){
						   fragment.showDeleteDialog();
						   fragment.canShowDeleteDialog = false;
						}
					}
				}else{
					if(fragment.editMode){
						fragment.uninstallIndex = position;
						fragment.uninstallAppName = AppListFragment.appItems.get(position).getName2();
						Log.i("assistant", "delete install app" + fragment.uninstallAppName);
						if(fragment.canShowUninstallDialog && fragment.canShowDeleteDialog){
							fragment.canShowUninstallDialog = false;
							fragment.showUninstallDialog();
						}
					}
				}
			}else{
				// Category 1 mirror items use the mirror delete dialog, which only
				// canShowInstallDialog guards.
				if(fragment.editMode){
					fragment.pendingDeleteIndex = position;
					fragment.pendingDeleteName = AppListFragment.appItems.get(position).getName2();
					if(fragment.canShowInstallDialog){
						fragment.canShowInstallDialog = false;
						fragment.showInstallDeleteDialog();
					}
				}
			}
		}
	}
	
}
