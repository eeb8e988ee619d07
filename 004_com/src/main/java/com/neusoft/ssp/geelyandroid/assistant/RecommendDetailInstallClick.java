/*
 * Handles the download button on the recommendation detail screen. It sets the app's shared
 * download record to status 5, refreshes the download views so the new status shows, and passes
 * the app to the download manager.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.view.View;

import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.download.DownloadManager;
import com.neusoft.ssp.geelyandroid.assistant.download.DownloadStatusHelper;

/**
 * 下载按钮点击事件
 *
 */
class RecommendDetailInstallClick implements View.OnClickListener {

    final RecommendDetail detail; // 推荐详情Activity

    RecommendDetailInstallClick(RecommendDetail view) {
        this.detail = view;
    }

    @Override
    public void onClick(View v) {
        // Requires an entry for this app id in the global download map.
        AppGlobals.downloadAppMap.get(detail.appInfo.getAppId()).setStatus(
                Integer.valueOf(5));
        DownloadStatusHelper.refreshViews();
        DownloadManager.getInstance(RecommendDetail.currentActivity).download(
                detail.appInfo);
    }
}
