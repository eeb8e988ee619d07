/*
 * Resumes an app's download. It sets status 5 on the shared record and saves it, cancels any HTTP
 * handler held for the id, refreshes views and calls startInstall. These are the same steps as
 * Restart, except that the status is set before the save.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.view.View;

import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;
import com.neusoft.ssp.caandroidcar.assistant.util.AppDownloadManager;
import com.neusoft.ssp.caandroidcar.assistant.util.DataRefresher;

class ResumeDownloadClickListener implements View.OnClickListener{
    final RecommendDetail detail;// 应用详情窗体引用

    /**
     * 创建一个实例
     * @param detail 应用详情窗体引用
     */
    ResumeDownloadClickListener(RecommendDetail detail) {
    	this.detail = detail;
    }
	@Override
	public void onClick(View v) {
		// Requires that downloadAppMap already holds an entry for this app id, such as the one
		// AddAppClickListener stores.
		AppConfig.downloadAppMap.get(detail.appInfo.getAppId()).setStatus(Integer.valueOf(5));
		AssistantDao.getInstance(RecommendDetail.currentActivity).saveDownloadRecord(AppConfig.downloadAppMap.get(detail.appInfo.getAppId()));
		if(AppConfig.httpHandlerMap.get(detail.appInfo.getAppId())!=null){
			AppConfig.httpHandlerMap.get(detail.appInfo.getAppId()).cancel();
		}
		DataRefresher.refresh();
        AppDownloadManager.getInstance(RecommendDetail.currentActivity).startInstall(detail.appInfo);
	}
}
