/*
 * Starts a first download of the app on the detail screen: it builds a new tracking record,
 * registers it in the shared globals, stores it in the database and hands the app to
 * DownloadManager.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.view.View;

import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.data.DownloadApp;
import com.neusoft.ssp.geelyandroid.assistant.database.AppDatabase;
import com.neusoft.ssp.geelyandroid.assistant.download.DownloadManager;
import com.neusoft.ssp.geelyandroid.assistant.download.DownloadStatusHelper;

class DetailDownloadListener implements View.OnClickListener {

	final RecommendDetail owner;

	DetailDownloadListener(RecommendDetail recommend) {
		this.owner = recommend;
	}

	@Override
	public void onClick(View view) {
		DownloadApp downloadApp = new DownloadApp();
		// The detail screen holds this same record, so later status changes made through
		// downloadAppMap are seen there too.
		this.owner.downloadStatus = downloadApp;
		downloadApp.setStatus(Integer.valueOf(5));
		DownloadStatusHelper.refreshViews();
		downloadApp.setAppId(this.owner.appInfo.getAppId());
		downloadApp.setDownloadSize("0");
		// Keyed by app id; any record already there for this app is replaced.
		AppGlobals.downloadAppMap.put(this.owner.appInfo.getAppId(),
				downloadApp);
		AppGlobals.systemApps.add(this.owner.appInfo);
		AppDatabase.getInstance(RecommendDetail.currentActivity)
				.saveDownloadTask(downloadApp);
		DownloadManager.getInstance(RecommendDetail.currentActivity).download(
				this.owner.appInfo);
	}
}
