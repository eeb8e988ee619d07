/*
 * Row-button listener for RecommendAdapter rows in status 0. A click sets the app's shared
 * download record to status 1, which the adapter shows with a continue label. It then saves that
 * record, cancels the app's HTTP handler if one is registered, and refreshes data.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

import android.util.Log;
import android.view.View;

import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;
import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.util.DataRefresher;

class PauseDownloadClickListener implements View.OnClickListener {

    PauseDownloadClickListener(
            RecommendAdapter updateAdapter,
            int pos) {
        super();
        this.owner = updateAdapter;
        this.position = pos;
    }
    /**
     * Index into owner.apps, fixed when the row was bound; a click acts on whatever app sits at
     * that index when it happens.
     */
    private final int position;
    @Override
    public void onClick(View v) {
        Log.i("hehe", "down......pause");
        AppConfig.downloadAppMap.get(owner.apps.get(position).getAppId())
                .setStatus(1);
        AssistantDao.getInstance(owner.context).saveDownloadRecord(
                AppConfig.downloadAppMap.get(owner.apps.get(position)
                        .getAppId()));
        if (null != AppConfig.httpHandlerMap.get(owner.apps.get(position)
                .getAppId())) {
            (AppConfig.httpHandlerMap.get(owner.apps.get(position).getAppId()))
                    .cancel();
        }
        DataRefresher.refresh();
    }
    final RecommendAdapter owner;
}
