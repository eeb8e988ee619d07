/*
 * Retry action for a status 4 row: it sets the shared entry to status 5, which the adapter draws
 * with the waiting text. It then redraws the rows and asks the download manager to download the
 * app again.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter;

import android.view.View;

import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.download.DownloadStatusHelper;

class RetryClickListener implements View.OnClickListener {
	final RecommendAdapter adapter;
	private final int position;

	RetryClickListener(RecommendAdapter adapter, int position) {
		this.adapter=adapter;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		AppGlobals.downloadAppMap.get(adapter.appList.get(position).getAppId()).setStatus(5);
		DownloadStatusHelper.refreshViews();
		adapter.downloadManager.download(adapter.appList.get(position));
	}
}
