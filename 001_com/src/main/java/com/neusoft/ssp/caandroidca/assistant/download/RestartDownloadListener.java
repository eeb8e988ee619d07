/*
 * Resumes a paused (status 1) row of UpdateListAdapter: it saves the current record, cancels any
 * running HTTP handler, marks the entry as waiting (status 5), refreshes, and restarts the install
 * flow.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

import android.view.View;

import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;
import com.neusoft.ssp.caandroidcar.assistant.util.DataRefresher;

class RestartDownloadListener implements View.OnClickListener{
	
	final private int position;
	final UpdateListAdapter outer;
	
	RestartDownloadListener( UpdateListAdapter outer, int position) {
		this.outer = outer;
		this.position = position;
	}

	public void onClick(View v) {
		// 先保存至DB，再中止下载
		AssistantDao.getInstance(outer.context).saveDownloadRecord(AppConfig.downloadAppMap.get(
				outer.apps.get(position).getAppId()));
		
		if (AppConfig.httpHandlerMap.get(outer.apps.get(position).getAppId())!= null) {
			AppConfig.httpHandlerMap.get(outer.apps.get(position).getAppId()).cancel();
		}

		// This status change comes after the save, so the database keeps the status the record had
		// at the tap, while the in-memory entry now shows waiting.
		AppConfig.downloadAppMap.get(outer.apps.get(position).getAppId()).setStatus(5);
		
		//刷新
		DataRefresher.refresh();
		
		
		//继续下载
		outer.updateManager.startInstall(outer.apps.get(position));
	}
}
