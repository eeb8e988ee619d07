/*
 * Passes the tapped row's item to the adapter's imageHelper.showIncompleteIfMissing, then clears
 * DownloadAdapter's selection by setting it to -1.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

import android.view.View;

class InstallPageListener implements View.OnClickListener{
	
	final DownloadAdapter outer;
	
	private final int position;
	
	InstallPageListener( DownloadAdapter outer, int position){
		this.outer = outer;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		outer.imageHelper.showIncompleteIfMissing(outer.items.get(position));
		outer.setSelectedPosition(-1);
	}
}
