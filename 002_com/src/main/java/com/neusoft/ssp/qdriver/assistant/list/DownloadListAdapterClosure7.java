package com.neusoft.ssp.qdriver.assistant.list;

import android.view.View;
import android.view.View.OnClickListener;

import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.qdriver.assistant.dao.Dao;
import com.neusoft.ssp.qdriver.assistant.entity.Config;

class DownloadListAdapterClosure7 implements OnClickListener {
	final DownloadListAdapter downloadListAdapter;
	private final int position;

	DownloadListAdapterClosure7(
			DownloadListAdapter downloadListAdapter, int position) {
		this.downloadListAdapter = downloadListAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Persists the current task record for this app before the running request is cancelled
		// and a new one started.
		Dao.getInstance(downloadListAdapter.context).insertOrUpdateDownloadApp(
				Config.DownloadTaskMap.get(((AppInfoBean) downloadListAdapter.list.get(
						position)).getAppId()));
		// A request exists only while a download is in flight, so a missing entry just skips the
		// cancel.
		if (Config.HttpHandlerMap.get(((AppInfoBean) downloadListAdapter.list.get(position))
				.getAppId()) != null) {
			Config.HttpHandlerMap.get(((AppInfoBean) downloadListAdapter.list.get(position))
					.getAppId()).cancel();
		}
		downloadListAdapter.downloadUtil.download((AppInfoBean) downloadListAdapter.list
				.get(position));
		// The Wi-Fi-only flag is set after download() is called, so that call runs without it;
		// this line assumes download() leaves a task registered for the app id.
		Config.DownloadTaskMap.get(
				((AppInfoBean) downloadListAdapter.list.get(position))
						.getAppId()).setOnlyWifi(true);
	}
}
