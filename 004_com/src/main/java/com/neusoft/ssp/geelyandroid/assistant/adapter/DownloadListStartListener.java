/*
 * Click handler that creates a fresh task record for the row's app with status 5 and download size
 * "0". It registers the record in the shared download map, adds the app to the shared system app
 * list, saves the record and starts the download through the image cache.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter;

import android.view.View;

import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.data.DownloadApp;
import com.neusoft.ssp.geelyandroid.assistant.database.AppDatabase;
import com.neusoft.ssp.geelyandroid.assistant.download.DownloadStatusHelper;

class DownloadListStartListener implements View.OnClickListener {
	private final int position;

    DownloadListStartListener(DownloadAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
    	DownloadApp downloadApp = new DownloadApp();
		downloadApp.setStatus(5);
		// This refresh runs before the new record is put into the map.
		DownloadStatusHelper.refreshViews();
		downloadApp.setAppId(owner.appList.get(position).getAppId());
		downloadApp.setDownloadSize("0");
		// put replaces any record already stored under this app id.
		AppGlobals.downloadAppMap.put(owner.appList.get(position).getAppId(), downloadApp);
		AppGlobals.systemApps.add(owner.appList.get(position));
		AppDatabase.getInstance(owner.context).saveDownloadTask(downloadApp);
		owner.imageCache.download(owner.appList.get(position));
    }
    final DownloadAdapter owner;    
}
