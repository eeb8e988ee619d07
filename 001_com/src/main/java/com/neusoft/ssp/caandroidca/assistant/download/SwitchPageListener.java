package com.neusoft.ssp.caandroidca.assistant.download;

import android.view.View;

/**
 * Clears the selection, then hands the position to the default listener, which opens the app's detail screen.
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
		outer.defaultListener.onSelected(position);
	}

}
