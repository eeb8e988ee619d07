package com.neusoft.ssp.geelyandroid.assistant.adapter;

import android.view.View;

import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.download.DownloadStatusHelper;

/**
 * Sets status 5 without saving to the database or cancelling a handler, then downloads the app
 * again.
 */
class RecommendPauseListener implements View.OnClickListener {
	private final int position;

	RecommendPauseListener(UpdateAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Throws if no download entry exists for this app id.
		AppGlobals.downloadAppMap.get(adapter.appList.get(position).getAppId()).setStatus(5);
		DownloadStatusHelper.refreshViews();
		adapter.imageCache.download(adapter.appList.get(position));
	}

	final UpdateAdapter adapter;
}
