package com.neusoft.ssp.caandroidca.assistant.download;

import android.view.View;

import com.neusoft.ssp.caandroidca.assistant.fragment.DownloadManagementFragment;

/**
 * Clears the selection, then removes the app at position from the download list.
 */
class SwitchPageListener implements View.OnClickListener{
	
	final DownloadAdapter outer;
	
	private final int position;
	
	SwitchPageListener( DownloadAdapter outer, int position){
		this.outer = outer;
		this.position = position;
	}
	
	public void onClick(View v) {
		outer.setSelectedPosition(-1);
		DownloadManagementFragment.removeApp(position);
	}

}
