/*
 * Resume-button listener: it sets the row's task to status 5, saves it through Dao, cancels any
 * existing handler for the app, refreshes all adapters, then starts the download again through the
 * adapter's DownloadUtil.
 */
package com.talvadex.slideview;

import android.view.View;

import com.neusoft.ssp.qdriver.assistant.dao.Dao;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.util.RefreshUtil;

final class ResumeDownloadClickListener implements View.OnClickListener {
	final AppListAdapter adapter;

	private final int position;

	ResumeDownloadClickListener(AppListAdapter appListAdapter, int position) {
		adapter = appListAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {

		// Requires an existing task for this app id, since the status is set on the map entry
		// without a null check.
		Config.DownloadTaskMap.get(adapter.apps.get(position).getAppId())
				.setStatus(5);
		Dao.getInstance(adapter.context).insertOrUpdateDownloadApp(
				Config.DownloadTaskMap.get(adapter.apps.get(position).getAppId()));
		if (Config.HttpHandlerMap.get(adapter.apps.get(position).getAppId()) != null) {
			Config.HttpHandlerMap.get(adapter.apps.get(position).getAppId())
					.cancel();
		}
		//刷新adp
		RefreshUtil.notifyAllAdp();
		adapter.downloadUtil.download(adapter.apps.get(position));
	}
}
