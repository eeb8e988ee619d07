/*
 * Click handler that creates a new task record for the row's app with status 5 and download size
 * "0", stores it in the shared download map under the app id, adds the app to the shared system
 * app list, saves the record and starts the download.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter;

import android.view.View;

import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.data.DownloadApp;
import com.neusoft.ssp.geelyandroid.assistant.database.AppDatabase;
import com.neusoft.ssp.geelyandroid.assistant.download.DownloadStatusHelper;

class RecommendDownloadListener implements View.OnClickListener {
	private final int position;

	RecommendDownloadListener(UpdateAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		DownloadApp downloadApp = new DownloadApp();
		downloadApp.setStatus(5);
		// This refresh happens before the new record is put into the map.
		DownloadStatusHelper.refreshViews();
		downloadApp.setAppId(adapter.appList.get(position).getAppId());
		downloadApp.setDownloadSize("0");
		// Any earlier record under the same app id is replaced.
		AppGlobals.downloadAppMap.put(adapter.appList.get(position).getAppId(), downloadApp);
		AppGlobals.systemApps.add(adapter.appList.get(position));
		AppDatabase.getInstance(adapter.context).saveDownloadTask(downloadApp);
		adapter.imageCache.download(adapter.appList.get(position));
	}
	final UpdateAdapter adapter;    
}
