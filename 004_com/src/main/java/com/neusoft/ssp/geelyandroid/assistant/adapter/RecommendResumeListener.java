/*
 * Click handler that sets status 1 on the update row's task, saves it, cancels any registered
 * download handler and refreshes status views. It starts no download itself.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter;

import android.view.View;

import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.database.AppDatabase;
import com.neusoft.ssp.geelyandroid.assistant.download.DownloadStatusHelper;

class RecommendResumeListener implements View.OnClickListener {
	private final int position;

	RecommendResumeListener(UpdateAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Throws NullPointerException if no task exists for this app id.
		AppGlobals.downloadAppMap.get(adapter.appList.get(position).getAppId()).setStatus(1);
		AppDatabase.getInstance(adapter.context).saveDownloadTask(AppGlobals.downloadAppMap.get(adapter.appList.get(position).getAppId()));
		// Cancel runs only when a handler is registered.
		if (AppGlobals.downloadHandlers.get(adapter.appList.get(position).getAppId())!=null) {
			AppGlobals.downloadHandlers.get(adapter.appList.get(position).getAppId()).cancel();
		}
		DownloadStatusHelper.refreshViews();
	}

	final UpdateAdapter adapter;    
}
