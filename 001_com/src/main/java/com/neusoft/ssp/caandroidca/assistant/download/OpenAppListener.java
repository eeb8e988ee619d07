/*
 * UpdateListAdapter binds this to status-3 rows with a known install package; a tap passes that
 * path and the adapter's context to AppUpdateUtils.isPreinstalled and ignores any result.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

import android.view.View;

import com.neusoft.ssp.caandroidcar.assistant.util.AppUpdateUtils;

class OpenAppListener implements View.OnClickListener{
	
	
	final UpdateListAdapter outer;
	
	private final String path;
	
	OpenAppListener( UpdateListAdapter outer, String path){
		this.outer = outer;
		this.path = path;
	}

	
	public void onClick(View v) {
		AppUpdateUtils.isPreinstalled(outer.context, path);
	}
	
}
