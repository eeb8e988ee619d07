/*
 * Stops the download shown in a RecommendDetail screen. It sets the shared record to status 1 and
 * saves it, cancels any HTTP handler held for the app id, then refreshes views.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.view.View;

import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;
import com.neusoft.ssp.caandroidcar.assistant.util.DataRefresher;

class CancelDownloadClickListener implements View.OnClickListener{
    final RecommendDetail detail;// 应用详情窗体引用

    /**
     * 创建一个实例
     * @param detail 应用详情窗体引用
     */
    CancelDownloadClickListener(RecommendDetail detail) {
    	this.detail = detail;
    }
	@Override
	public void onClick(View v) {
    	// Requires an entry for this app id in downloadAppMap, such as the one AddAppClickListener
    	// creates.
    	AppConfig.downloadAppMap.get(detail.appInfo.getAppId()).setStatus(Integer.valueOf(1));
		AssistantDao.getInstance(RecommendDetail.currentActivity).saveDownloadRecord(AppConfig.downloadAppMap.get(detail.appInfo.getAppId()));
		// A record can exist with no handler, so cancel is called only when one is stored.
		if(AppConfig.httpHandlerMap.get(detail.appInfo.getAppId())!=null){
			AppConfig.httpHandlerMap.get(detail.appInfo.getAppId()).cancel();
		}
		DataRefresher.refresh();
		
	}
}
