/*
 * Background thread that calls AppConfig.initAppPackages and then activity.loadInstalledApps on
 * the same thread, so loading starts only after the package setup returns.
 */
package com.neusoft.ssp.caandroidca.assistant;

import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;

/**
 * 异步加载应用信息
 */
class AddMirrorAppLoadThread extends Thread {
    final AddMirrorAppActivity activity;// 添加镜像应用窗体引用

    AddMirrorAppLoadThread(AddMirrorAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppConfig.initAppPackages();
        activity.loadInstalledApps();
    }
}
