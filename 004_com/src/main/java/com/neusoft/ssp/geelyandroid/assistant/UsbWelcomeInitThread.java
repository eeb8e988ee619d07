/*
 * Background thread for the USB welcome screen. It replaces every shared app list and map in
 * AppGlobals with new empty collections, hides the title bar, and then requests the app list.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;

import java.util.ArrayList;
import java.util.HashMap;

class UsbWelcomeInitThread extends Thread {

    final UsbWelcomeActivity activity; // USB欢迎Activity

    UsbWelcomeInitThread(UsbWelcomeActivity view) {
        this.activity = view;
    }

    @Override
    public void run() {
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
        // The request runs after the reset, so it starts against empty global collections.
        activity.updateManager.requestAppList();
    }
}
