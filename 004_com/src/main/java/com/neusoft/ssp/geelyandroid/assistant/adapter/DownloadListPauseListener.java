/*
 * Click handler that sets status 5 on the row's task in the shared download map, refreshes status
 * views and starts the download again through the image cache. It does not save the task or cancel
 * a running handler.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter;

import android.view.View;

import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.download.DownloadStatusHelper;

class DownloadListPauseListener implements View.OnClickListener {
	private final int position;

    DownloadListPauseListener(DownloadAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
		// Throws NullPointerException when the map has no task for this app id.
		AppGlobals.downloadAppMap.get(owner.appList.get(position).getAppId()).setStatus(5);
		DownloadStatusHelper.refreshViews();
		owner.imageCache.download(owner.appList.get(position));
    }

    final DownloadAdapter owner;    
}
