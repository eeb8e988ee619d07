/*
 * Restarts work on an app already present in downloadAppMap. It sets status 5, refreshes views and
 * calls startInstall again. Unlike Resume and Restart, it neither saves the record nor cancels an
 * HTTP handler.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.view.View;

import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.util.AppDownloadManager;
import com.neusoft.ssp.caandroidcar.assistant.util.DataRefresher;

class ConfirmDownloadClickListener implements View.OnClickListener{
    final RecommendDetail detail;// 应用详情窗体引用

    /**
     * 创建一个实例
     * @param detail 应用详情窗体引用
     */
    ConfirmDownloadClickListener(RecommendDetail detail) {
    	this.detail = detail;
    }
	@Override
	public void onClick(View v) {
    	AppConfig.downloadAppMap.get(detail.appInfo.getAppId()).setStatus(Integer.valueOf(5));
		DataRefresher.refresh();
        AppDownloadManager.getInstance(RecommendDetail.currentActivity).startInstall(detail.appInfo);
	}
}
