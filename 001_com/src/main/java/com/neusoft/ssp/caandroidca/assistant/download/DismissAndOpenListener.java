/*
 * Removes the tapped app from DownloadManagementFragment by position, clears DownloadAdapter's
 * selection with -1, then rebuilds the management pages so they reflect the shorter list.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

import android.view.View;

import com.neusoft.ssp.caandroidca.assistant.MainActivity;
import com.neusoft.ssp.caandroidca.assistant.fragment.DownloadManagementFragment;

class DismissAndOpenListener implements View.OnClickListener{
	
	final DownloadAdapter outer;
	
	private final int position;
	
	DismissAndOpenListener( DownloadAdapter outer, int position){
		this.outer = outer;
		this.position = position;
	}
	
	public void onClick(View v) {
		DownloadManagementFragment.removeApp(position);
		outer.setSelectedPosition(-1);
		MainActivity.setupManagementPages();
	}
}
