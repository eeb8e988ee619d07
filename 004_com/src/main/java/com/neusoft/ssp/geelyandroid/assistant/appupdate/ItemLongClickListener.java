/*
 * Enters edit mode on a long press of any listed item, as long as there is at least one installed
 * app or mirror item.
 */
package com.neusoft.ssp.geelyandroid.assistant.appupdate;

import android.view.View;
import android.widget.AdapterView;

import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private final AppListFragment fragment;

	ItemLongClickListener(AppListFragment appListFragment) {
		fragment = appListFragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View v,
			int position, long id) {
		if((AppGlobals.installedApps.size() > 0 || AppGlobals.mirrorAppItems.size() > 0) && position < AppListFragment.appItems.size()){
			if(!fragment.editMode){
				fragment.enterEditMode();
			}
		}
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
	
}
