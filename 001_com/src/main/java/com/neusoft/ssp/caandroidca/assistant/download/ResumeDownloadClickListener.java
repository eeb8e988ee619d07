/*
 * RecommendAdapter listener for rows in status 1. A click sets the app's shared record to status
 * 5, the same status StartDownloadClickListener gives new records, and saves it. It then cancels
 * any HTTP handler still registered for the app, refreshes data, and restarts the app through
 * owner.downloadController.startInstall.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

import android.util.Log;
import android.view.View;

import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;
import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.util.DataRefresher;

class ResumeDownloadClickListener implements View.OnClickListener {

    ResumeDownloadClickListener(
            RecommendAdapter updateAdapter,
            int pos) {
        super();
        this.owner = updateAdapter;
        this.position = pos;
    }
    private final int position;
    @Override
    public void onClick(View v) {
        Log.e("hehe", "pause......down");
        AppConfig.downloadAppMap.get(owner.apps.get(position).getAppId())
                .setStatus(5);
        AssistantDao.getInstance(owner.context).saveDownloadRecord(
                AppConfig.downloadAppMap.get(owner.apps.get(position)
                        .getAppId()));
        // Only a registered handler is cancelled; with none, the click goes straight on to the
        // refresh and the restart.
        if (null != AppConfig.httpHandlerMap.get(owner.apps.get(position)
                .getAppId())) {
            (AppConfig.httpHandlerMap.get(owner.apps.get(position).getAppId()))
                    .cancel();
        }
        DataRefresher.refresh();
        owner.downloadController.startInstall(owner.apps.get(position));
    }
    final RecommendAdapter owner;
}
