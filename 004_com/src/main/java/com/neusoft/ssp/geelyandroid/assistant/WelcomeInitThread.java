/*
 * Startup worker for the welcome screen. It clears the cache, waits one second, replaces every
 * shared app list and map in AppGlobals with empty ones, hides the title, and then requests the
 * app list.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.download.CacheCleaner;

import java.util.ArrayList;
import java.util.HashMap;

class WelcomeInitThread extends Thread {

    final WelcomeActivity activity; // 欢迎Activity

    WelcomeInitThread(WelcomeActivity view) {
        this.activity = view;
    }

    @Override
    public void run() {
        // If the sleep is interrupted, the reset and the request are both skipped and only the
        // stack trace is printed.
        try {
            // 清除缓存
            CacheCleaner.clearCache(WelcomeActivity.appContext);
            // 等待1s
            Thread.sleep(1000);
            // 资源初始化
            AppGlobals.downloadedApps = new ArrayList<>();
            AppGlobals.installedApps = new ArrayList<>();
            AppGlobals.systemApps = new ArrayList<>();
            AppGlobals.uninstallApps = new ArrayList<>();
            AppGlobals.downloadAppMap = new HashMap<>();
            AppGlobals.downloadHandlers = new HashMap<>();
            AppGlobals.checkedStates = new ArrayList<>();
            AppGlobals.updateApps = new ArrayList<>();
            activity.setTitleVisible(false);
            activity.updateManager.requestAppList();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
