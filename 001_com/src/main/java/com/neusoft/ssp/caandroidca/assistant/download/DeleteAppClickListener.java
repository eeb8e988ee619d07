/*
 * Row-button listener for DownloadAdapter that puts one app back into the download flow. It marks
 * the app's shared record with status 5, saves that record, cancels any HTTP handler registered
 * for the app, refreshes data, and hands the item to owner.imageHelper.startDownload. It also
 * shows the adapter's progress text and hides its wait-WiFi text.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

import android.view.View;

import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;
import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.util.DataRefresher;

class DeleteAppClickListener implements View.OnClickListener {

    DeleteAppClickListener(
            DownloadAdapter screenHost,
            int pos) {
        super();
        this.owner = screenHost;
        this.position = pos;
    }
    private final int position;
    @Override
    public void onClick(View v) {
        owner.progressText.setVisibility(View.VISIBLE);
        owner.waitWifiText.setVisibility(View.GONE);
        // The record must already be in downloadAppMap, since setStatus is called straight on the
        // lookup result.
        AppConfig.downloadAppMap.get(owner.items.get(position).getAppId())
                .setStatus(5);
        AssistantDao.getInstance(owner.context).saveDownloadRecord(
                AppConfig.downloadAppMap.get(
                        owner.items.get(position).getAppId()));
        if (null != AppConfig.httpHandlerMap.get(owner.items.get(position)
                .getAppId())) {
            (AppConfig.httpHandlerMap.get(owner.items.get(position)
                    .getAppId())).cancel();
        }
        DataRefresher.refresh();
        owner.imageHelper.startDownload(owner.items.get(position));
    }
    final DownloadAdapter owner;
}
