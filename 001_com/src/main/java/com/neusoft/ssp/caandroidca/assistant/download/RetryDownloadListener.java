/*
 * Handles the retry button of a status-4 row: it marks the shared entry as waiting (status 5),
 * refreshes, and starts the install flow again, without writing to the database.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

import android.view.View;

import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.util.DataRefresher;

class RetryDownloadListener implements View.OnClickListener{
	
	final UpdateListAdapter outer;
	
	private final int position;
	
	RetryDownloadListener( UpdateListAdapter outer, int position){
		this.outer = outer;
		this.position = position;
	}

	public void onClick(View v) {
		// 再次下载，更新容器状态。
		AppConfig.downloadAppMap.get(outer.apps.get(position).getAppId()).setStatus(5);

		//刷新
		DataRefresher.refresh();
		
		outer.updateManager.startInstall(outer.apps.get(position));
	}
	
}
