/*
 * Runs the same pause steps as the update list's pause button, for a DownloadAdapter row: status 1
 * on the shared entry, a save to the database, the HTTP handler cancelled if present, then a
 * refresh.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

import android.view.View;

import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;
import com.neusoft.ssp.caandroidcar.assistant.util.DataRefresher;

class PausePageListener implements View.OnClickListener{
	
	final DownloadAdapter outer;
	
	private final int position;
	
	PausePageListener(DownloadAdapter outer, int position){
		this.outer = outer;
		this.position = position;
	}
	
	
	
	
	@Override
	public void onClick(View v) {
		// 暂停下载。更新容器状态，并保存至数据库。
		AppConfig.downloadAppMap.get(outer.items.get(position).getAppId()).setStatus(1);
		AssistantDao.getInstance(outer.context).saveDownloadRecord(AppConfig.downloadAppMap.get(
				outer.items.get(position).getAppId()));
		
		if (AppConfig.httpHandlerMap.get(outer.items.get(position).getAppId())!= null) {
			AppConfig.httpHandlerMap.get(outer.items.get(position).getAppId()).cancel();
		}
		
		//刷新
		DataRefresher.refresh();
		// Selection -1 deselects the row once the pause has been recorded.
		outer.setSelectedPosition(-1);
	}

}
