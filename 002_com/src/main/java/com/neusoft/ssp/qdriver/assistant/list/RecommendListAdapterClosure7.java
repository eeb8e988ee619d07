package com.neusoft.ssp.qdriver.assistant.list;

import android.view.View;

import com.neusoft.ssp.downloadfile.bean.AppInfoBean;

/**
 * Click handler that passes the row's app to installApk. The index is fixed when the listener is
 * built.
 */
class RecommendListAdapterClosure7 implements View.OnClickListener {

    final RecommendListAdapter adapter;
    private final int position;

    RecommendListAdapterClosure7(RecommendListAdapter adapter, int i) {
        this.adapter = adapter;
        position = i;
    }

    public void onClick(View view) {
        adapter.downloadUtil.installApk((AppInfoBean) adapter.list.get(position));
    }
}
