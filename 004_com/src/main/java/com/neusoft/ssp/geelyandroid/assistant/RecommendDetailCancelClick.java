/*
 * Handles the cancel button on the recommendation detail screen. It hides the wait-for-Wi-Fi
 * notice, sets the app's shared download record to status 5 and saves it, and cancels the app's
 * download handler if one exists. It then refreshes every download view and asks the download
 * manager to start a server download of the same app.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.util.Log;
import android.view.View;

import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.database.AppDatabase;
import com.neusoft.ssp.geelyandroid.assistant.download.DownloadManager;
import com.neusoft.ssp.geelyandroid.assistant.download.DownloadStatusHelper;

/**
 * 取消按钮点击事件
 */
class RecommendDetailCancelClick implements View.OnClickListener {

    final RecommendDetail detail; // 推荐详情Activity

    RecommendDetailCancelClick(RecommendDetail view) {
        this.detail = view;
    }

    @Override
    public void onClick(View v) {
        // 取消平时下载
        detail.waitWifiText.setVisibility(View.GONE);
        Log.i("zhang", "click AppInfo name==" + detail.appInfo.getName());
        // Requires an entry for this app id in the global download map; the save below stores this
        // same changed object.
        AppGlobals.downloadAppMap.get(detail.appInfo.getAppId()).setStatus(
                Integer.valueOf(5));
        AppDatabase.getInstance(RecommendDetail.currentActivity).saveDownloadTask(
                AppGlobals.downloadAppMap.get(detail.appInfo.getAppId()));
        // When the app has no handler there is no transfer to cancel, so this step is skipped.
        if (AppGlobals.downloadHandlers.get(detail.appInfo.getAppId()) != null) {
            AppGlobals.downloadHandlers.get(detail.appInfo.getAppId()).cancel();
        }
        DownloadStatusHelper.refreshViews();
        DownloadManager.getInstance(RecommendDetail.currentActivity).downloadFromServer(
                detail.appInfo);
    }
}
