/*
 * Clears DownloadAdapter's selected row by setting the selection to -1 when tapped.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

import android.view.View;

class DismissListener implements View.OnClickListener{
	
	final DownloadAdapter outer;
	
	DismissListener( DownloadAdapter outer) {
		this.outer = outer;
	}
	
	public void onClick(View v) {
		outer.setSelectedPosition(-1);
	}
	

}
