/*
 * Handles the answer to a refresh request, rebuilding the same lists as the first load while
 * staying on the current screen. Instead of loading every stored download task, it deletes
 * finished ones through removeFinishedDownloads. The success path also reloads sub-app icons.
 */
package com.neusoft.ssp.geelyandroid.assistant.download;

import android.content.Context;
import android.util.Log;

import com.neusoft.ssp.downloadfile.DownLoadListener;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;
import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.database.AppDatabase;

import java.util.ArrayList;

class RefreshLoadListener implements DownLoadListener {
    final AppInitializer owner;

    RefreshLoadListener(AppInitializer owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(String message) {

        System.out.println("访问失败：" + message);

        // Without a catalogue, the lists are rebuilt from what the database already holds, and a
        // network-error runnable is then posted to the UI thread.
        owner.initApps();
        owner.checkInstalledApps();
        owner.removeFinishedDownloads();
        owner.sortAppList();
        try {
            AppGlobals.uninstallApps = AppDatabase.getInstance(owner.context).loadInstalledApps();
        } catch (Exception e) {
            AppGlobals.uninstallApps = new ArrayList<AppInfoBean>();
        }

        owner.activity.runOnUiThread(new NetworkErrorTask(this));
        owner.preferences = owner.activity.getSharedPreferences("phone", Context.MODE_PRIVATE);

        Log.v("NetTrace", message);
    }

    @Override
    public void onSuccess(FirstJsonBean bean) {
        final AppInfoBean[] result = bean.getResult();

        // Same validation as the first load: one invalid entry stops the loop, posts a
        // server-error toast and keeps the catalogue from being saved.
        for(int i = 0; i < result.length; ++i) {
            if (!AppInfoValidator.isValidAppInfo(result[i])) {
                owner.activity.runOnUiThread(new RefreshServerErrorToast(this));
                this.owner.dataValid = false;
                break;
            }
        }

        /** 将数据存进数据库 */
        if (owner.dataValid) {
            owner.firstRunStore = new PrefsStore(owner.activity, "is_first");
            AppDatabase.getInstance(owner.context).saveApps(result);
        }

        /** 初始化 检测 不需要的应用等工作 */
        owner.initApps();
        owner.checkInstalledApps();
        owner.removeFinishedDownloads();
        owner.loadSubAppIcons();
        owner.sortAppList();

        try {
            AppGlobals.uninstallApps = AppDatabase.getInstance(owner.context).loadInstalledApps();
        } catch (Exception e) {
            AppGlobals.uninstallApps = new ArrayList<AppInfoBean>();
        }

        // The preferences are reloaded here, but no flag is read because a refresh never changes
        // screens.
        owner.preferences = owner.activity.getSharedPreferences("phone", Context.MODE_PRIVATE);


    }

    @Override
    public void onSuccess(String message) {

    }
}
