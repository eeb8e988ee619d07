/*
 * Runs an app's download again. It saves the current record, cancels any HTTP handler held for the
 * app id, sets status 5, refreshes views and calls startInstall.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.view.View;

import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;
import com.neusoft.ssp.caandroidcar.assistant.util.AppDownloadManager;
import com.neusoft.ssp.caandroidcar.assistant.util.DataRefresher;

class RestartDownloadClickListener implements View.OnClickListener{
    final RecommendDetail detail;// 应用详情窗体引用

    /**
     * 创建一个实例
     * @param detail 应用详情窗体引用
     */
    RestartDownloadClickListener(RecommendDetail detail) {
    	this.detail = detail;
    }
	@Override
	public void onClick(View v) {
		// The order here differs from ResumeDownloadClickListener: the record is saved before its
		// status becomes 5. An entry for this app id is required in downloadAppMap.
		AssistantDao.getInstance(RecommendDetail.currentActivity).saveDownloadRecord(AppConfig.downloadAppMap.get(detail.appInfo.getAppId()));
		// The cancel comes before startInstall, so the running handler for this id is stopped
		// before the new install call.
		if(AppConfig.httpHandlerMap.get(detail.appInfo.getAppId())!=null){
		AppConfig.httpHandlerMap.get(detail.appInfo.getAppId()).cancel();
		}
    	AppConfig.downloadAppMap.get(detail.appInfo.getAppId()).setStatus(Integer.valueOf(5));
		DataRefresher.refresh();
        AppDownloadManager.getInstance(RecommendDetail.currentActivity).startInstall(detail.appInfo);
	}
}
