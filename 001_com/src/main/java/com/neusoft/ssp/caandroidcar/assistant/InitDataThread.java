/*
 * After a one-second pause, replaces eight shared AppConfig collections (six lists and two maps)
 * with new empty ones. It then asks WelcomeActivity to request the app list, so that request
 * starts from empty state.
 */
package com.neusoft.ssp.caandroidcar.assistant;

import java.util.ArrayList;
import java.util.HashMap;

import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;

class InitDataThread extends Thread {

    InitDataThread(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // An interrupt shortens the pause, but the reset and the request still run.
            sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // New objects are assigned rather than the old ones cleared, so code still holding an old
        // list or map keeps that old content.
        AppConfig.installedApps = new ArrayList<>();
        AppConfig.downloadingApps = new ArrayList<>();// 下载中
        AppConfig.pendingApps = new ArrayList<>();// 未下载
        AppConfig.updatingApps = new ArrayList<>();// 更新中
        AppConfig.downloadAppMap = new HashMap<>();
        AppConfig.httpHandlerMap = new HashMap<>();
        AppConfig.checkedFlags = new ArrayList<>();
        AppConfig.finishedApps = new ArrayList<>();// 完成的下载
        activity.requestAppList();
    }

    /**
     * 外部类WelcomeActivity对象的引用
     */
    final WelcomeActivity activity;
}
