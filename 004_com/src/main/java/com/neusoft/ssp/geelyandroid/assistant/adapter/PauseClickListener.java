/*
 * Pauses a download from a status 0 row, which the adapter draws with a percentage. It sets the
 * shared entry to status 1, saves it, cancels the running handler if there is one and redraws. The
 * row then shows the continue text and uses CancelClickListener.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter;

import android.view.View;

import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.database.AppDatabase;
import com.neusoft.ssp.geelyandroid.assistant.download.DownloadStatusHelper;

class PauseClickListener implements View.OnClickListener {
	final RecommendAdapter adapter;
	private final int position;

	PauseClickListener(RecommendAdapter adapter, int position) {
		this.adapter=adapter;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		AppGlobals.downloadAppMap.get(adapter.appList.get(position).getAppId()).setStatus(1);
		AppDatabase.getInstance(adapter.context).saveDownloadTask(AppGlobals.downloadAppMap.get(adapter.appList.get(position).getAppId()));
		if(AppGlobals.downloadHandlers.get(adapter.appList.get(position).getAppId()) != null){
			AppGlobals.downloadHandlers.get(adapter.appList.get(position).getAppId()).cancel();
		}
		DownloadStatusHelper.refreshViews();
	}
}
