/*
 * UpdateListAdapter binds this to status-2 rows; a tap passes the row's app to the update
 * manager's showIncompleteIfMissing.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

import android.view.View;

class InstallListener implements View.OnClickListener{
	
	final UpdateListAdapter outer;
	
	private final int position;
	
	InstallListener( UpdateListAdapter outer, int position){
		this.outer = outer;
		this.position = position;
	}
	
	public void onClick(View v) {
		outer.updateManager.showIncompleteIfMissing(outer.apps.get(position));
	}
}
