/*
 * Starts a new download for the app shown in a RecommendDetail screen. On click it builds a
 * DownloadApp record with status 5 and links it to the screen. It then refreshes views through
 * DataRefresher and registers the record in the shared AppConfig map and pending list under the
 * app id. Finally it saves the record through AssistantDao and passes the app to
 * AppDownloadManager.startInstall.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.view.View;

import com.neusoft.ssp.caandroidcar.assistant.appdata.DownloadApp;
import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;
import com.neusoft.ssp.caandroidcar.assistant.util.AppDownloadManager;
import com.neusoft.ssp.caandroidcar.assistant.util.DataRefresher;

/**
 * 添加应用按钮点击监听器
 */
class AddAppClickListener implements View.OnClickListener {
    final RecommendDetail detail;// 应用详情窗体引用

    /**
     * 创建一个实例
     * @param detail 应用详情窗体引用
     */
    AddAppClickListener(RecommendDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        DownloadApp _download_app = new DownloadApp();
        detail.downloadState = _download_app;
        _download_app.setStatus(Integer.valueOf(5));
        // DataRefresher.refresh() runs here, before the app id and the "0" size are set on the
        // record.
        DataRefresher.refresh();
        _download_app.setAppId(detail.appInfo.getAppId());
        _download_app.setDownloadSize("0");
        // Cancel, Confirm, Resume and Restart listeners later look this entry up by the same app
        // id.
        AppConfig.downloadAppMap.put(detail.appInfo.getAppId(), _download_app);
        AppConfig.pendingApps.add(detail.appInfo);
        AssistantDao.getInstance(RecommendDetail.currentActivity)
                .saveDownloadRecord(_download_app);
        AppDownloadManager.getInstance(RecommendDetail.currentActivity)
                .startInstall(detail.appInfo);
    }
}
