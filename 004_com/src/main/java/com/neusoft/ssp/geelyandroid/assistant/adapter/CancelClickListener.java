/*
 * Resumes a download from a row whose entry has status 1, which the adapter draws with the
 * continue text. A click sets the shared entry to status 5, saves it, stops any running handler,
 * redraws the rows and asks the download manager to start again.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter;

import android.util.Log;
import android.view.View;

import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.database.AppDatabase;
import com.neusoft.ssp.geelyandroid.assistant.download.DownloadStatusHelper;

class CancelClickListener implements View.OnClickListener {
	final RecommendAdapter adapter;
	private final int position;

	CancelClickListener(RecommendAdapter adapter, int position) {
		this.adapter=adapter;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		// The map entry must exist, and the adapter attaches this listener only after finding one
		// for this app.
		AppGlobals.downloadAppMap.get(adapter.appList.get(position).getAppId()).setStatus(5);
		AppDatabase.getInstance(adapter.context).saveDownloadTask(AppGlobals.downloadAppMap.get(adapter.appList.get(position).getAppId()));
		
		if(AppGlobals.downloadHandlers.get(adapter.appList.get(position).getAppId()) != null){
			AppGlobals.downloadHandlers.get(adapter.appList.get(position).getAppId()).cancel();
		}
		DownloadStatusHelper.refreshViews();
		adapter.downloadManager.download(adapter.appList.get(position));
		Log.e("tester", "Recommend appInfo============="+"111111"+adapter.appList.get(position).getName());
	}
}
