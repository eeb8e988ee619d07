/*
 * Handles the button of a status-6 row in UpdateListAdapter: it marks the app's shared download
 * entry as waiting (status 5), refreshes, and hands the app to the update manager to install.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

import android.view.View;

import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.util.DataRefresher;

class DirectDownloadListener implements View.OnClickListener{
	
	final UpdateListAdapter outer;

	private final int position;
	
	DirectDownloadListener(UpdateListAdapter outer, int position){
		this.outer = outer;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// 再次下载，更新容器状态。
		AppConfig.downloadAppMap.get(outer.apps.get(position).getAppId()).setStatus(5);

		//刷新
		DataRefresher.refresh();
		
		outer.updateManager.startInstall(outer.apps.get(position));
	}

}
