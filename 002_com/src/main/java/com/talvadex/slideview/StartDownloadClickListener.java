/*
 * Download-button listener: it creates a DownloadTaskInfo with status 5 and download size "0",
 * stores it in Config.DownloadTaskMap under the app id, adds the app to
 * Config.DownloadAppInfoList, saves the task through Dao and starts the download.
 */
package com.talvadex.slideview;

import android.view.View;

import com.neusoft.ssp.qdriver.assistant.dao.Dao;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.entity.DownloadTaskInfo;
import com.neusoft.ssp.qdriver.assistant.util.RefreshUtil;

final class StartDownloadClickListener implements View.OnClickListener {
	final AppListAdapter adapter;

	private final int position;

	StartDownloadClickListener(AppListAdapter appListAdapter, int position) {
		adapter = appListAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {

		DownloadTaskInfo appInfo = new DownloadTaskInfo();
		appInfo.setStatus(5);
		//刷新adp
		RefreshUtil.notifyAllAdp();
		
		appInfo.setAppId(adapter.apps.get(position).getAppId());
		appInfo.setDownloadSize("0");
		// put replaces any task already recorded for the same app id.
		Config.DownloadTaskMap.put(adapter.apps.get(position).getAppId(),
				appInfo);

		//下载管理
		Config.DownloadAppInfoList.add(adapter.apps.get(position));
		Dao.getInstance(adapter.context).insertOrUpdateDownloadApp(appInfo);
		adapter.downloadUtil.download(adapter.apps.get(position));
	}
}
