/*
 * Click handler that passes the row's app and its matching record from the shared download map to
 * the adapter's image cache for installation.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter;

import android.view.View;

import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;

/**
 * Installs the downloaded app at the captured position.
 */
class DownloadListDetailListener implements View.OnClickListener {
	private final int position;

    DownloadListDetailListener(DownloadAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

	@Override
	public void onClick(View v) {
		// Both arguments are looked up at click time from the current list, not when the listener
		// was created.
		owner.imageCache.install(owner.appList.get(position),
				AppGlobals.downloadAppMap.get(owner.appList.get(position).getAppId()));
	}
    final DownloadAdapter owner;    
}
