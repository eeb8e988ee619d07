package com.neusoft.ssp.qdriver.assistant.list;

import android.view.View;
import android.view.View.OnClickListener;

import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.util.RefreshUtil;

class DownloadListAdapterClosure8 implements OnClickListener {
	final DownloadListAdapter downloadListAdapter;
	private final int position;

	DownloadListAdapterClosure8(
			DownloadListAdapter downloadListAdapter, int position) {
		this.downloadListAdapter = downloadListAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// When only Wi-Fi is allowed, the item is marked status 6 and no download starts here;
		// otherwise it is marked 5 and starts at once.
		if (downloadListAdapter.isOnlyWifi()) {
			downloadListAdapter.setWaitWifi();
			Config.DownloadTaskMap.get(
					((AppInfoBean) downloadListAdapter.list.get(position))
							.getAppId()).setStatus(6);
			// Refreshes every adapter so the new status shows in all lists.
			RefreshUtil.notifyAllAdp();
		} else {
			Config.DownloadTaskMap.get(
					((AppInfoBean) downloadListAdapter.list.get(position))
							.getAppId()).setStatus(5);
			// The refresh runs before download() so the new status is visible before the transfer
			// begins.
			RefreshUtil.notifyAllAdp();
			downloadListAdapter.downloadUtil
					.download((AppInfoBean) downloadListAdapter.list
							.get(position));
		}
	}
}
