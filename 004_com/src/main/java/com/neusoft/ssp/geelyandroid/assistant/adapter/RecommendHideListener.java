/*
 * Click handler that updates the row's task status and hides the wait view. It then downloads a
 * bean given at construction, not the entry at the position.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter;

import android.view.View;

import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.download.DownloadStatusHelper;

/**
 * Sets the app's status to 5, hides the wait view and downloads the given bean from the server.
 */
class RecommendHideListener implements View.OnClickListener {
	private final int position;
	/**
	 * Captured when the listener is built, so the download target stays fixed even if appList
	 * changes; only the status lookup uses position.
	 */
	private final AppInfoBean bean;
	private final View waitWifiView;

	RecommendHideListener(UpdateAdapter adapter, int position, AppInfoBean bean) {
		this.adapter = adapter;
		this.position = position;
		this.bean = bean;
		// Read once here, so a later reassignment of adapter.waitWifiView is not seen by this
		// listener.
		this.waitWifiView = adapter.waitWifiView;
	}

	@Override
	public void onClick(View v) {
		AppGlobals.downloadAppMap.get(adapter.appList.get(position).getAppId()).setStatus(5);
		DownloadStatusHelper.refreshViews();
		// GONE also removes the view from the layout, unlike INVISIBLE.
		waitWifiView.setVisibility(View.GONE);
		adapter.imageCache.downloadFromServer(bean);
	}

	final UpdateAdapter adapter;
}
