/*
 * Pauses the download of the detail screen's app: it sets the app's record to status 1, saves it,
 * cancels the transfer if one is active and redraws the views.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.view.View;

import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.database.AppDatabase;
import com.neusoft.ssp.geelyandroid.assistant.download.DownloadStatusHelper;

class DetailPauseClickListener implements View.OnClickListener {

	final RecommendDetail owner;

	DetailPauseClickListener(RecommendDetail recommend) {
		this.owner = recommend;
	}

	@Override
	public void onClick(View view) {
		// Needs a record for this app id in downloadAppMap; without one get returns null and this
		// line throws.
		AppGlobals.downloadAppMap.get(this.owner.appInfo
				.getAppId()).setStatus(Integer.valueOf(1));
		AppDatabase.getInstance(RecommendDetail.currentActivity)
				.saveDownloadTask(
						AppGlobals.downloadAppMap.get(this.owner.appInfo
								.getAppId()));
		if (AppGlobals.downloadHandlers.get(this.owner.appInfo.getAppId()) != null) {
			AppGlobals.downloadHandlers.get(this.owner.appInfo.getAppId())
					.cancel();
		}
		DownloadStatusHelper.refreshViews();
	}
}
