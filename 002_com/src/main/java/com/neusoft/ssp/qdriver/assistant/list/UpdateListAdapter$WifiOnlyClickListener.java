/*
 * Handles a tap that starts the tapped app's download through the adapter's downloadUtil and then
 * flags that app's task in Config.DownloadTaskMap as wifi-only.
 */
package com.neusoft.ssp.qdriver.assistant.list;

import android.view.View;

import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.qdriver.assistant.entity.Config;

class UpdateListAdapter$WifiOnlyClickListener implements View.OnClickListener {

	final UpdateListAdapter adapter;
	private final int position;

	UpdateListAdapter$WifiOnlyClickListener(UpdateListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {
		this.adapter.downloadUtil.download((AppInfoBean) this.adapter.list.get(this.position));
		// This runs after download has been called. It needs an entry for this app id in the map,
		// or get yields null.
		Config.DownloadTaskMap.get(((AppInfoBean)this.adapter.list.get(this.position)).getAppId()).setOnlyWifi(true);
	}
}
