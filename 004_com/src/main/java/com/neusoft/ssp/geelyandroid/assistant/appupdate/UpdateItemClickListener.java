/*
 * Opens the detail screen for a tapped row of the update list. It first stores the chosen app and
 * its download task in AppGlobals, where that screen can read them.
 */
package com.neusoft.ssp.geelyandroid.assistant.appupdate;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.neusoft.ssp.geelyandroid.assistant.RecommendDetail;
import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;

/**
 * 列表点击事件响应
 */
class UpdateItemClickListener implements AdapterView.OnItemClickListener {

    final AppUpdateFragment owner;
    UpdateItemClickListener (AppUpdateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 获取当前点击的应用、设置被点对象
        AppGlobals.selectedAppInfo = AppGlobals.downloadedApps.get(position);
        // position indexes AppGlobals.downloadedApps. The task lookup gives null when the app has
        // no entry in downloadAppMap.
        AppGlobals.downloadApp = AppGlobals.downloadAppMap.get(AppGlobals.selectedAppInfo.getAppId());
        Intent intent = new Intent();
        // flag "update" and is_from_update both mark the update list as the origin, unlike the
        // "download" flag that DownloadDetailListener sends.
        intent.putExtra("flag", "update");
        intent.putExtra("position", position);
        intent.putExtra("is_from_update", "update");
        intent.setClass(owner.context, RecommendDetail.class);
        owner.startActivity(intent);
    }
}
