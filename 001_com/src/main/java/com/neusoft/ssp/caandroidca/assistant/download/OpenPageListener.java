/*
 * Passes the stored package path and DownloadAdapter's context to AppUpdateUtils.isPreinstalled,
 * ignoring any result, then clears the adapter's selection with -1.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

import android.view.View;

import com.neusoft.ssp.caandroidcar.assistant.util.AppUpdateUtils;

class OpenPageListener implements View.OnClickListener{
	
	final DownloadAdapter outer;
	
	private final String path;
	
	OpenPageListener( DownloadAdapter outer, String path) {
		this.outer = outer;
		this.path = path;
	}
	
	public void onClick(View v) {
		AppUpdateUtils.isPreinstalled(outer.context, path);
		outer.setSelectedPosition(-1);
	}
	

}
