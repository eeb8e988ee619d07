/*
 * Starts an update for a row that has no shared download entry: it builds a new waiting (status 5)
 * record, stores it in the shared map, queues the app in pendingApps, saves it to the database and
 * starts the install flow.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

import android.view.View;

import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.appdata.DownloadApp;
import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;
import com.neusoft.ssp.caandroidcar.assistant.util.DataRefresher;

class StartDownloadListener implements View.OnClickListener{
	final private int position;
	final UpdateListAdapter outer;
	
	StartDownloadListener(UpdateListAdapter outer, int position) {
		this.outer = outer;
		this.position = position;
	}

	public void onClick(View v) {
		// 开始下载。存入至容器及数据库。
		DownloadApp downloadApp = new DownloadApp();
		downloadApp.setStatus(5);
		
		//刷新
		DataRefresher.refresh();
		
		downloadApp.setAppId(outer.apps.get(position).getAppId());
		// Starts at "0" because UpdateListAdapter parses this string with Long.parseLong when it
		// draws progress.
		downloadApp.setDownloadSize("0");
		AppConfig.downloadAppMap.put(outer.apps.get(position).getAppId(), downloadApp);
		AppConfig.pendingApps.add(outer.apps.get(position));
		AssistantDao.getInstance(outer.context).saveDownloadRecord(downloadApp);
		outer.updateManager.startInstall(outer.apps.get(position));
	}
}
