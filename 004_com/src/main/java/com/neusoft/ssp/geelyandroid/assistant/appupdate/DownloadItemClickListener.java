/*
 * A plain tap on any row of the download list clears the row selection that a long press sets,
 * whichever row was tapped.
 */
package com.neusoft.ssp.geelyandroid.assistant.appupdate;

import android.view.View;
import android.widget.AdapterView;

/**
 * 下载应用列表点击事件
 */
class DownloadItemClickListener implements AdapterView.OnItemClickListener {

    final DownloadManageFragment owner;

    DownloadItemClickListener (DownloadManageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DownloadManageFragment.appAdapter.setSelected(-1);//清除选中状态
        // notifyDataSetChanged makes the list rebind its rows so the cleared selection shows.
        DownloadManageFragment.appAdapter.notifyDataSetChanged();
    }
}
