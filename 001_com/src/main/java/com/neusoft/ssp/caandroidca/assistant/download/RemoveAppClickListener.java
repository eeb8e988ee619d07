/*
 * DownloadAdapter row listener that sets the app's shared record to status 5, refreshes data,
 * passes the item to owner.imageHelper.startInstall, and clears the selection with -1. Unlike
 * DeleteAppClickListener, it neither saves the record nor cancels an HTTP handler.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

import android.view.View;

import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.util.DataRefresher;

class RemoveAppClickListener implements View.OnClickListener {

    RemoveAppClickListener(
            DownloadAdapter screenHost,
            int pos) {
        super();
        this.owner = screenHost;
        this.position = pos;
    }
    private final int position;
    @Override
    public void onClick(View v) {
        AppConfig.downloadAppMap.get(owner.items.get(position).getAppId())
                .setStatus(5);
        DataRefresher.refresh();
        owner.imageHelper.startInstall(owner.items.get(position));
        owner.setSelectedPosition(-1);
    }
    final DownloadAdapter owner;
}
