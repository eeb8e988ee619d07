/*
 * Restarts a recommended app's download from its row: it swaps the wait-for-Wi-Fi layout for the
 * size layout, saves the app's download record, cancels any running HTTP handler, refreshes shared
 * data, then asks the download controller to start again.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

import android.view.View;

import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;
import com.neusoft.ssp.caandroidcar.assistant.util.DataRefresher;

class CancelUpdateListener implements View.OnClickListener{
	
	private final int position;
	final RecommendAdapter outer;
	
	CancelUpdateListener( RecommendAdapter outer, int position){
		this.outer =  outer;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		outer.waitWifiLayout.setVisibility(View.GONE);
		outer.sizeLayout.setVisibility(View.VISIBLE);
		
		AssistantDao.getInstance(outer.context).saveDownloadRecord(AppConfig.downloadAppMap.get(
				outer.apps.get(position).getAppId()));

		// No handler in the map means no transfer is running for this app, so the cancel is
		// skipped.
		if (AppConfig.httpHandlerMap.get(outer.apps.get(position).getAppId())!= null) {
			AppConfig.httpHandlerMap.get(outer.apps.get(position).getAppId()).cancel();
		}
		
		//刷新
		DataRefresher.refresh();
		
		outer.downloadController.startDownload(outer.apps.get(position));
	}
}
