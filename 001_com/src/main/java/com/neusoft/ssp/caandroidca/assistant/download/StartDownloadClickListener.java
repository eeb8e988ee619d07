/*
 * RecommendAdapter listener for rows with no download record. A click builds a new DownloadApp
 * with status 5, the row's app id and a downloaded size of zero, then stores it in the shared
 * downloadAppMap. It also queues the app in AppConfig.pendingApps, saves the record, and starts
 * the app through owner.downloadController.startInstall.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

import android.view.View;

import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;
import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.appdata.DownloadApp;
import com.neusoft.ssp.caandroidcar.assistant.util.DataRefresher;

class StartDownloadClickListener implements View.OnClickListener {

    StartDownloadClickListener(
            RecommendAdapter updateAdapter,
            int pos) {
        super();
        this.owner = updateAdapter;
        this.position = pos;
    }
    private final int position;
    @Override
    public void onClick(View v) {
        DownloadApp mDownloadApp = new DownloadApp();
        mDownloadApp.setStatus(5);
        DataRefresher.refresh();
        mDownloadApp.setAppId(owner.apps.get(position).getAppId());
        // The size is the string "0" because RecommendAdapter reads it with Long.parseLong when it
        // binds a row in status 5.
        mDownloadApp.setDownloadSize("0");
        AppConfig.downloadAppMap.put(owner.apps.get(position).getAppId(),
                mDownloadApp);
        AppConfig.pendingApps.add(owner.apps.get(position));
        AssistantDao.getInstance(owner.context).saveDownloadRecord(
                mDownloadApp);
        owner.downloadController.startInstall(owner.apps.get(position));
    }
    final RecommendAdapter owner;
}
