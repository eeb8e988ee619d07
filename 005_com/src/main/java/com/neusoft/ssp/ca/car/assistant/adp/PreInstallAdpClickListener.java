/*
 * Opens the app behind a tapped sync button. The captured position picks an AppInfoAllItem from
 * the adapter's list, its exeFileName is mapped to a package name through Config.appsPackageName,
 * and openApp launches it before the list is refreshed.
 */
package com.neusoft.ssp.ca.car.assistant.adp;

import android.view.View;

import com.neusoft.ssp.ca.car.assistant.entity.Config;
import com.neusoft.sspmain.AppInfoAllItem;

class PreInstallAdpClickListener implements View.OnClickListener {
    private final int position;
    PreInstallAdpListener listener;

    PreInstallAdpClickListener(PreInstallAdpListener li, int i) {
        this.listener = li;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        String exeFileName = ((AppInfoAllItem) listener.preInstallAdp.preAppList.get(this.position)).exeFileName;
        String packageName = (String) Config.appsPackageName.get(exeFileName);
        listener.preInstallAdp.openApp(packageName);

        // 更新列表
        listener.preInstallAdp.notifyDataSetChanged();
    }
}
