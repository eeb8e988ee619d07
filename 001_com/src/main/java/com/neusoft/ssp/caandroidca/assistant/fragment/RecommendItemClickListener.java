/*
 * Opens RecommendDetail for a tapped recommend row, first storing the row's app and its download
 * entry in AppConfig.currentAppInfo and AppConfig.currentDownload.
 */
package com.neusoft.ssp.caandroidca.assistant.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.neusoft.ssp.caandroidca.assistant.RecommendDetail;
import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;

class RecommendItemClickListener implements OnItemClickListener {

    final RecommendFragment owner;
    
    RecommendItemClickListener(RecommendFragment recommendfragment) {
        super();
        owner = recommendfragment;
    }

    @Override
    public void onItemClick(AdapterView< ? > parent, View view, int position, long id) {
        // 查看应用详情
        AppConfig.currentAppInfo = AppConfig.installedApps.get(position);
        // currentDownload is null when downloadAppMap has no entry for this appId.
        AppConfig.currentDownload = AppConfig.downloadAppMap
                .get(AppConfig.currentAppInfo.getAppId());
        Intent intent = new Intent();
        // The flag extra and the row position go to RecommendDetail; the position indexes
        // AppConfig.installedApps.
        intent.putExtra("flag", "recommend");
        intent.putExtra("position", position);
        intent.setClass(owner.context, RecommendDetail.class);
        owner.startActivity(intent);
    }

}
