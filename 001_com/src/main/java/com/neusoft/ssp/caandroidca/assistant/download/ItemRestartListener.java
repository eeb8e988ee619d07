/*
 * Click handler that marks the app at its RecommendAdapter position as status 5, refreshes, then
 * starts that app's install.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

import android.view.View;

import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.util.DataRefresher;

/**
 * 功能描述：item重启监听
 *
 * @className ItemRestartListener
 */
class ItemRestartListener implements View.OnClickListener {

    final RecommendAdapter owner;

    private final int position;

    ItemRestartListener(final RecommendAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The app's map entry must exist, and its status is set before DataRefresher.refresh runs.
        AppConfig.downloadAppMap.get(owner.apps.get(this.position).getAppId()).setStatus(5);
        DataRefresher.refresh();
        owner.downloadController.startInstall(owner.apps.get(this.position));
    }
}
