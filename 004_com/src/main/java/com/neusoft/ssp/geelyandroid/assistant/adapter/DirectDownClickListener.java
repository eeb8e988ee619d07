/*
 * Click handler that sets one RecommendAdapter app to status 5 in AppGlobals.downloadAppMap and
 * asks DownloadStatusHelper to redraw. It then hides the captured waitWifiView and starts the
 * server download through the adapter's DownloadManager.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter;

import android.util.Log;
import android.view.View;

import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.download.DownloadStatusHelper;

class DirectDownClickListener implements View.OnClickListener{
	final RecommendAdapter adapter;
	private final int position;
	private final View waitWifiView;

	DirectDownClickListener(RecommendAdapter appstoreAdapter, int position) {
		this.adapter = appstoreAdapter;
		this.position = position;
		this.waitWifiView = appstoreAdapter.waitWifiView;
	}

	@Override
	public void onClick(View view) {
		Log.i("tester","directDown==="+adapter.appList.get(position).getName()+":"+position);
		// The app must already have an entry in downloadAppMap; a missing entry makes get return
		// null and setStatus throw NullPointerException.
		AppGlobals.downloadAppMap.get(adapter.appList.get(position).getAppId()).setStatus(5);
		DownloadStatusHelper.refreshViews();
		// the wait-for-Wi-Fi label of the row this listener was bound to
		waitWifiView.setVisibility(View.GONE);
		adapter.downloadManager.downloadFromServer(adapter.appList.get(position));
	}
}
