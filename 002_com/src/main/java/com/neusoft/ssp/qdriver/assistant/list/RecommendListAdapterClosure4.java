package com.neusoft.ssp.qdriver.assistant.list;

import android.view.View;

import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.qdriver.assistant.dao.Dao;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.util.RefreshUtil;

/**
 * Click handler that sets a row's task to status 1, persists it and stops its request.
 */
class RecommendListAdapterClosure4 implements View.OnClickListener {

    final RecommendListAdapter adapter;
    private final int position;

    RecommendListAdapterClosure4(RecommendListAdapter adapter, int i) {
        this.adapter = adapter;
        position = i;
    }

    public void onClick(View view) {
        // This expects a DownloadTaskMap entry for the row's app id. A missing entry throws here.
        Config.DownloadTaskMap.get(((AppInfoBean) adapter.list.get(position)).getAppId()).setStatus(1);
        Dao.getInstance(adapter.context).insertOrUpdateDownloadApp(
                Config.DownloadTaskMap.get(((AppInfoBean) adapter.list.get(position)).getAppId()));
        // The cancel happens only after the new status is saved, and only if a request handle
        // exists.
        if (Config.HttpHandlerMap.get(((AppInfoBean) adapter.list.get(position)).getAppId()) != null) {
            Config.HttpHandlerMap.get(((AppInfoBean) adapter.list.get(position)).getAppId()).cancel();
        }
        RefreshUtil.notifyAllAdp();
    }
}
