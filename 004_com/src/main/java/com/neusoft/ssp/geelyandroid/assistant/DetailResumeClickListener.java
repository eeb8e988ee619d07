/*
 * Restarts the download of the detail screen's app: it marks the record status 5, saves it,
 * cancels any live transfer and asks DownloadManager to download again.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.view.View;

import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.database.AppDatabase;
import com.neusoft.ssp.geelyandroid.assistant.download.DownloadManager;
import com.neusoft.ssp.geelyandroid.assistant.download.DownloadStatusHelper;

class DetailResumeClickListener implements View.OnClickListener {

	final RecommendDetail owner;

	DetailResumeClickListener(RecommendDetail recommend) {
		this.owner = recommend;
	}

	@Override
	public void onClick(View view) {
		// Throws if downloadAppMap has no record for this app id.
		AppGlobals.downloadAppMap.get(this.owner.appInfo
				.getAppId()).setStatus(Integer.valueOf(5));
		AppDatabase.getInstance(RecommendDetail.currentActivity)
				.saveDownloadTask(
						AppGlobals.downloadAppMap.get(this.owner.appInfo
								.getAppId()));
		// Cancelling first keeps an old handler from running beside the new download started
		// below.
		if (AppGlobals.downloadHandlers.get(this.owner.appInfo.getAppId()) != null) {
			AppGlobals.downloadHandlers.get(this.owner.appInfo.getAppId())
					.cancel();
		}
		DownloadStatusHelper.refreshViews();
		DownloadManager.getInstance(RecommendDetail.currentActivity).download(
				this.owner.appInfo);
	}
}
