/*
 * Click handler for an UpdateAdapter row that sets status 5 on the app's task, saves it, cancels
 * any registered handler, refreshes status views and restarts the download through the image
 * cache. It then logs the app's name at error level.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter;

import android.util.Log;
import android.view.View;

import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.database.AppDatabase;
import com.neusoft.ssp.geelyandroid.assistant.download.DownloadStatusHelper;

class RecommendCancelListener implements View.OnClickListener {
	private final int position;

	RecommendCancelListener(UpdateAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Throws NullPointerException when the shared map holds no task for this app id.
		AppGlobals.downloadAppMap.get(adapter.appList.get(position).getAppId()).setStatus(5);
		AppDatabase.getInstance(adapter.context).saveDownloadTask(AppGlobals.downloadAppMap.get(adapter.appList.get(position).getAppId()));
		// Cancel runs only if a handler is registered for this id.
		if (AppGlobals.downloadHandlers.get(adapter.appList.get(position).getAppId())!=null) {
			AppGlobals.downloadHandlers.get(adapter.appList.get(position).getAppId()).cancel();
		}
		DownloadStatusHelper.refreshViews();
		adapter.imageCache.download(adapter.appList.get(position));
		Log.e("morgan","Recommend appInfo=============111111"+adapter.appList.get(position).getName());
	}

	final UpdateAdapter adapter;    
}
