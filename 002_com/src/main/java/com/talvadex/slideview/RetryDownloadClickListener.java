/*
 * Retry-button listener for failed rows: it puts the row's existing task back to status 5,
 * refreshes all adapters and restarts the download through DownloadUtil.
 */
package com.talvadex.slideview;

import android.view.View;

import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.util.RefreshUtil;

final class RetryDownloadClickListener implements View.OnClickListener {
	final AppListAdapter adapter;

	private final int position;

	RetryDownloadClickListener(AppListAdapter appListAdapter, int position) {
		adapter = appListAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {

		// Needs a task for this app id in Config.DownloadTaskMap, or this throws
		// NullPointerException.
		Config.DownloadTaskMap.get(adapter.apps.get(position).getAppId())
				.setStatus(5);
		//刷新adp
		RefreshUtil.notifyAllAdp();

		adapter.downloadUtil.download(adapter.apps.get(position));
	}

}
