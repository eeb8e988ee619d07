package com.neusoft.ssp.qdriver.assistant.list;

import android.view.View;

import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.util.RefreshUtil;

/**
 * Like the Wi-Fi and status 5 path in RecommendListAdapterClosure3, but it neither persists status
 * 5 nor cancels an existing request before calling download().
 */
class RecommendListAdapterClosure8 implements View.OnClickListener {

    final RecommendListAdapter adapter;
    private final int position;

    RecommendListAdapterClosure8(RecommendListAdapter adapter, int i) {
        this.adapter = adapter;
        position = i;
    }

    public void onClick(View view) {
        if (adapter.isOnlyWifi()) {
            adapter.setWaitWifi();
            Config.DownloadTaskMap.get(((AppInfoBean) adapter.list.get(position)).getAppId()).setStatus(6);
            RefreshUtil.notifyAllAdp();
        } else {
            // This expects a DownloadTaskMap entry for the row's app id. Otherwise it throws
            // before anything refreshes.
            Config.DownloadTaskMap.get(((AppInfoBean) adapter.list.get(position)).getAppId()).setStatus(5);
            RefreshUtil.notifyAllAdp();
            adapter.downloadUtil.download((AppInfoBean) adapter.list.get(position));
        }
    }
}
