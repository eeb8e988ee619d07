/*
 * Starts a download from a DownloadAdapter row: a new status-5 record with size "0" goes into the
 * shared map and the database, the item is queued in pendingApps, imageHelper is asked to install
 * it, and the selection is cleared.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

import android.view.View;

import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.appdata.DownloadApp;
import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;
import com.neusoft.ssp.caandroidcar.assistant.util.DataRefresher;

class StartDownloadPageListener implements View.OnClickListener{
	
	final DownloadAdapter outer;

	private final int position;
	
	StartDownloadPageListener(DownloadAdapter outer, int position) {
		this.outer = outer;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// 开始下载。存入至容器及数据库。
		DownloadApp downloadApp = new DownloadApp();
		downloadApp.setStatus(5);
		
		//刷新
		DataRefresher.refresh();
		
		downloadApp.setAppId(outer.items.get(position).getAppId());
		downloadApp.setDownloadSize("0");
		// The map is keyed by app id, so any existing entry for this app is replaced by the fresh
		// one.
		AppConfig.downloadAppMap.put(outer.items.get(position).getAppId(), downloadApp);
		AppConfig.pendingApps.add(outer.items.get(position));
		AssistantDao.getInstance(outer.context).saveDownloadRecord(downloadApp);
		outer.imageHelper.startInstall(outer.items.get(position));
		
		outer.setSelectedPosition(-1);
	}

}
