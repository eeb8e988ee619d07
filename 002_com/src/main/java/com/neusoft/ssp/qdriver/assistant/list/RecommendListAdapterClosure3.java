package com.neusoft.ssp.qdriver.assistant.list;

import android.view.View;

import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.qdriver.assistant.dao.Dao;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.util.RefreshUtil;

/**
 * Click handler for one list row's download control. The row position is fixed when the listener
 * is built, so it reads whatever entry sits at that index when clicked.
 */
class RecommendListAdapterClosure3 implements View.OnClickListener {

    final RecommendListAdapter adapter;
    private final int position;

    RecommendListAdapterClosure3(RecommendListAdapter adapter, int i) {
        this.adapter = adapter;
        position = i;
    }

    public void onClick(View view) {
        if (adapter.isOnlyWifi()) {
            adapter.setWaitWifi();
            // Status 6 is set only when the adapter reports Wi-Fi-only mode. The task must already
            // exist in DownloadTaskMap for this app id, or this line throws.
            Config.DownloadTaskMap.get(((AppInfoBean) adapter.list.get(position)).getAppId()).setStatus(6);
            RefreshUtil.notifyAllAdp();
        } else {
            // Status 5 is saved through the Dao before any running request is cancelled and the
            // download restarted.
            Config.DownloadTaskMap.get(((AppInfoBean) adapter.list.get(position)).getAppId()).setStatus(5);
            Dao.getInstance(adapter.context).insertOrUpdateDownloadApp(
                    Config.DownloadTaskMap.get(((AppInfoBean) adapter.list.get(position)).getAppId()));
            // A running request for this app id is cancelled first, so that download() does not
            // start a second one.
            if (Config.HttpHandlerMap.get(((AppInfoBean) adapter.list.get(position)).getAppId()) != null) {
                Config.HttpHandlerMap.get(((AppInfoBean) adapter.list.get(position)).getAppId()).cancel();
            }
            RefreshUtil.notifyAllAdp();
            adapter.downloadUtil.download((AppInfoBean) adapter.list.get(position));
        }
    }
}
