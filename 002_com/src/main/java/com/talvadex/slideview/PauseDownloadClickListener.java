/*
 * Pause-button listener: it sets the row's task to status 1, saves it through Dao, cancels the
 * app's handler if Config.HttpHandlerMap holds one, then refreshes all adapters through
 * RefreshUtil.
 */
package com.talvadex.slideview;

import android.view.View;

import com.neusoft.ssp.qdriver.assistant.dao.Dao;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.util.RefreshUtil;

final class PauseDownloadClickListener implements View.OnClickListener {
	final AppListAdapter adapter;
	private final int position;

	PauseDownloadClickListener(AppListAdapter appListAdapter, int position) {
		 adapter = appListAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// Requires a task for this app id in Config.DownloadTaskMap; a missing one throws
		// NullPointerException here.
		Config.DownloadTaskMap.get(adapter.apps.get(position).getAppId())
				.setStatus(1);
		Dao.getInstance(adapter.context).insertOrUpdateDownloadApp(
				Config.DownloadTaskMap.get(adapter.apps.get(position).getAppId()));
		if (Config.HttpHandlerMap.get(adapter.apps.get(position).getAppId()) != null) {
			Config.HttpHandlerMap.get(adapter.apps.get(position).getAppId())
					.cancel();
		}

		//刷新adp
		RefreshUtil.notifyAllAdp();
	}
}
