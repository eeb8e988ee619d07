/*
 * Pauses a downloading (status 0) row of UpdateListAdapter: it marks the shared entry with status
 * 1, saves it to the database, cancels the app's HTTP handler if one exists, and refreshes.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

import android.view.View;

import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;
import com.neusoft.ssp.caandroidcar.assistant.util.DataRefresher;

class PauseDownloadListener implements View.OnClickListener{
	
	final private int position;
	final UpdateListAdapter outer;
	
	PauseDownloadListener( UpdateListAdapter outer, int position) {
		this.outer = outer;
		this.position = position;
	}

	public void onClick(View v) {
		// 暂停下载。更新容器状态，并保存至数据库。
		AppConfig.downloadAppMap.get(outer.apps.get(position).getAppId()).setStatus(1);
		// The status is set before the save, so the stored record holds status 1, which the
		// adapter draws as a continue button.
		AssistantDao.getInstance(outer.context).saveDownloadRecord(AppConfig.downloadAppMap.get(
				outer.apps.get(position).getAppId()));
		
		if (AppConfig.httpHandlerMap.get(outer.apps.get(position).getAppId())!= null) {
			AppConfig.httpHandlerMap.get(outer.apps.get(position).getAppId()).cancel();
		}
		
		//刷新
		DataRefresher.refresh();
	}

}
