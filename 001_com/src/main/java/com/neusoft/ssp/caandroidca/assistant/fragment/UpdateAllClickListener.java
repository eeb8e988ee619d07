/*
 * Forwards any click on the update-all button to the owning fragment's updateAllApps.
 */
package com.neusoft.ssp.caandroidca.assistant.fragment;

import android.view.View;

class UpdateAllClickListener implements View.OnClickListener {
	final UpdateListFragment owner;
	
	UpdateAllClickListener(UpdateListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) {
		owner.updateAllApps();
	}
}
