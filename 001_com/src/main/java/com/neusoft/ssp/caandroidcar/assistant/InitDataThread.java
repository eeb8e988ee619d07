package com.neusoft.ssp.caandroidcar.assistant;

import java.util.ArrayList;
import java.util.HashMap;

import com.neusoft.ssp.caandroidcar.assistant.AppDataHolder;

/**
 * Resets the shared app lists after a one-second delay and then requests the app list.
 */
class InitDataThread extends Thread {

    InitDataThread(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // An interrupt only cuts the delay short. Initialization goes on anyway.
            sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Fresh collections replace the old ones, so anyone holding a reference to an old list no
        // longer sees updates. Readers that run before this point may also see null.
        AppDataHolder.AppConfig.installedApps = new ArrayList<>();
        AppDataHolder.AppConfig.downloadingApps = new ArrayList<>();// 下载中
        AppDataHolder.AppConfig.pendingApps = new ArrayList<>();// 未下载
        AppDataHolder.AppConfig.updatingApps = new ArrayList<>();// 更新中
        AppDataHolder.AppConfig.downloadAppMap = new HashMap<>();
        AppDataHolder.AppConfig.httpHandlerMap = new HashMap<>();
        AppDataHolder.AppConfig.checkedFlags = new ArrayList<>();
        AppDataHolder.AppConfig.finishedApps = new ArrayList<>();// 完成的下载
        // The request runs after every collection is created, so the code handling its response
        // can fill them in.
        activity.requestAppList();
    }

    /**
     * 外部类WelcomeActivity对象的引用
     */
    final WelcomeActivity activity;
}
