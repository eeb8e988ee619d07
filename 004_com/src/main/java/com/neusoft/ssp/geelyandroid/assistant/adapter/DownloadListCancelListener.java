/*
 * Click handler for a download list row that updates the row app's task in the shared download
 * map, saves it, stops any running handler for it and restarts the download through the owning
 * adapter's image cache. Every lookup uses the app id of the entry at the captured position.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter;

import android.view.View;

import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.database.AppDatabase;
import com.neusoft.ssp.geelyandroid.assistant.download.DownloadStatusHelper;

/**
 * Sets status 5, saves it, cancels any handler and downloads the app again.
 */
class DownloadListCancelListener implements View.OnClickListener {
	/**
	 * Index into owner.appList, fixed when the listener is built; if the list changes later, a
	 * click acts on whatever entry now sits at this index.
	 */
	private final int position;

    DownloadListCancelListener(DownloadAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
		// Throws NullPointerException if the map holds no task for this app id, so a task must
		// already exist.
		AppGlobals.downloadAppMap.get(owner.appList.get(position).getAppId()).setStatus(5);
		AppDatabase.getInstance(owner.context).saveDownloadTask(AppGlobals.downloadAppMap.get(owner.appList.get(position).getAppId()));
		// A handler is optional, so cancel runs only when one is registered.
		if (AppGlobals.downloadHandlers.get(owner.appList.get(position).getAppId())!=null) {
			AppGlobals.downloadHandlers.get(owner.appList.get(position).getAppId()).cancel();
		}
		DownloadStatusHelper.refreshViews();
		owner.imageCache.download(owner.appList.get(position));
    }

    /**
     * Adapter whose appList, context and imageCache are read on each click.
     */
    final DownloadAdapter owner;    
}
