/*
 * Restarts a DownloadAdapter row's download: the record is saved, any running HTTP handler is
 * cancelled, the entry is set to status 5 and data is refreshed before imageHelper starts the
 * install flow; the selection is cleared last.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

import android.view.View;

import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;
import com.neusoft.ssp.caandroidcar.assistant.util.DataRefresher;

class RetryPageListener implements View.OnClickListener{
	
	final DownloadAdapter outer;
	
	private final int position;
	
	RetryPageListener( DownloadAdapter outer, int position) {
		this.outer = outer;
		this.position = position;
	}

	public void onClick(View v) {
		// 先保存至DB，再中止下载
		AssistantDao.getInstance(outer.context).saveDownloadRecord(AppConfig.downloadAppMap.get(
				outer.items.get(position).getAppId()));
		
		if (AppConfig.httpHandlerMap.get(outer.items.get(position).getAppId())!= null) {
			AppConfig.httpHandlerMap.get(outer.items.get(position).getAppId()).cancel();
		}

		// Set after the save, so the database keeps the status the record had at the tap.
		AppConfig.downloadAppMap.get(outer.items.get(position).getAppId()).setStatus(5);
		
		//刷新
		DataRefresher.refresh();
		
		
		//继续下载
		outer.imageHelper.startInstall(outer.items.get(position));
		outer.setSelectedPosition(-1);
	}
	
	
}
