/*
 * Click handler that sets the row app's task status, hides the adapter's wait view, saves the
 * task, cancels any registered handler and refreshes status views. It then calls
 * downloadFromServer, not download as the cancel listener does.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter;

import android.view.View;

import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.database.AppDatabase;
import com.neusoft.ssp.geelyandroid.assistant.download.DownloadStatusHelper;

/**
 * Sets status 5, saves it, cancels any handler, refreshes views and downloads the row's app from the server.
 */
class DownloadListHideListener implements View.OnClickListener {
	private final int position;

    DownloadListHideListener(DownloadAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
		// Throws NullPointerException if the map has no task for this app id.
		AppGlobals.downloadAppMap.get(owner.appList.get(position).getAppId()).setStatus(5);
		// waitWifiView is a single field on the adapter, not one view per row. INVISIBLE keeps its
		// layout space, whereas the recommend variant uses GONE.
		owner.waitWifiView.setVisibility(View.INVISIBLE);
		AppDatabase.getInstance(owner.context).saveDownloadTask(AppGlobals.downloadAppMap.get(owner.appList.get(position).getAppId()));
		// Cancel runs only when a handler is registered for this id.
		if (AppGlobals.downloadHandlers.get(owner.appList.get(position).getAppId())!=null) {
			AppGlobals.downloadHandlers.get(owner.appList.get(position).getAppId()).cancel();
		}
		DownloadStatusHelper.refreshViews();
		owner.imageCache.downloadFromServer(owner.appList.get(position));
    }

    final DownloadAdapter owner;    
}
