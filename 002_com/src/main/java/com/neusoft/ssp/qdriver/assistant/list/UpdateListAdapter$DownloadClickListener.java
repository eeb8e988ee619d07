/*
 * Handles a download button tap in the update list by looking up the tapped app's task in
 * Config.DownloadTaskMap, updating its status, and refreshing every adapter through RefreshUtil.
 * The branch depends on the adapter's isOnlyWifi state.
 */
package com.neusoft.ssp.qdriver.assistant.list;

import android.view.View;

import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.entity.Constants;
import com.neusoft.ssp.qdriver.assistant.util.RefreshUtil;

class UpdateListAdapter$DownloadClickListener implements View.OnClickListener {

	final UpdateListAdapter adapter;
	private final int position;

	UpdateListAdapter$DownloadClickListener(UpdateListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {
		// When isOnlyWifi is true, no download starts here: the task is only marked DIRECTDOWNLOAD
		// and the adapter is put into its wait-for-wifi state.
		if (this.adapter.isOnlyWifi()) {
			this.adapter.setWaitWifi();
			Config.DownloadTaskMap.get(((AppInfoBean)this.adapter.list.get(this.position)).getAppId()).setStatus(Constants.DIRECTDOWNLOAD);

			RefreshUtil.notifyAllAdp();
		} else {

			// The status is set to WAITTING and lists are refreshed before download is called. The
			// map must already hold an entry for this app id.
			Config.DownloadTaskMap.get(((AppInfoBean)this.adapter.list.get(this.position)).getAppId()).setStatus(Constants.WAITTING);
			RefreshUtil.notifyAllAdp();
			this.adapter.downloadUtil.download((AppInfoBean) this.adapter.list.get(this.position));
		}
	}
}
