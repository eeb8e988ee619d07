/*
 * Handles the answer to the first catalogue request and then leaves the launch screen. On failure
 * it builds the lists from the database alone, posts a network-error toast to the UI thread and
 * navigates. On success it first validates and saves the catalogue, then runs the same setup plus
 * icon loading. Both paths open the guide pages on the first launch and the main screen
 * afterwards.
 */
package com.neusoft.ssp.geelyandroid.assistant.download;

import android.content.Context;
import android.util.Log;

import com.neusoft.ssp.downloadfile.DownLoadListener;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;
import com.neusoft.ssp.geelyandroid.assistant.MainActivity;
import com.neusoft.ssp.geelyandroid.assistant.viewpager.GuideViewPagersActivity;
import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.database.AppDatabase;

import java.util.ArrayList;

class FirstLoadListener implements DownLoadListener {
    final AppInitializer owner;

    FirstLoadListener(AppInitializer owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(final String json) {
        System.out.println("访问失败：" + json);

        // Same order as the success path minus icon loading: initApps must run before
        // checkInstalledApps, which reads the list it loads.
        owner.initApps();
        owner.checkInstalledApps();
        owner.loadDownloadTasks();
        owner.loadInstalledApps();
        owner.sortAppList();
        // If loading throws, uninstallApps becomes an empty list rather than keeping its previous
        // value.
        try {
            AppGlobals.uninstallApps = AppDatabase
                    .getInstance(owner.context).loadInstalledApps();
        } catch (Exception e) {
            AppGlobals.uninstallApps = new ArrayList();
        }

        owner.activity.runOnUiThread(new NetworkErrorToast(this));

        owner.preferences = owner.activity.getSharedPreferences("phone", Context.MODE_PRIVATE);
        // The flag defaults to true when absent, so the first launch goes to the guide pages. It
        // is written as false with commit before navigating, so later launches open MainActivity.
        if(owner.preferences.getBoolean("firststart",true)) {
            owner.preferencesEditor = owner.preferences.edit();
            owner.preferencesEditor.putBoolean("firststart",false);
            owner.preferencesEditor.commit();
            ActivityNavigator.start(owner.activity, GuideViewPagersActivity.class,null, true);
        } else {
            ActivityNavigator.start(owner.activity, MainActivity.class,null, true);
        }

        Log.v("NetTrace", json);
    }

    @Override
    public void onSuccess(FirstJsonBean bean) {
        final AppInfoBean[] result = bean.getResult();

        // Any invalid entry stops the check, posts a server-error toast and clears dataValid; an
        // empty result passes validation.
        for(int i = 0; i < result.length; ++i) {
            if (!AppInfoValidator.isValidAppInfo(result[i])) {
                owner.activity.runOnUiThread(new ServerErrorToast(this));
                this.owner.dataValid = false;
                break;
            }
        }

        /** 将数据存进数据库 */
        if (owner.dataValid) {
            owner.firstRunStore = new PrefsStore(owner.activity, "is_first");
            AppDatabase.getInstance(owner.context).saveApps(result);
        }

        /** 初始化检测安装应用等工作 */
        owner.initApps();
        owner.checkInstalledApps();
        owner.loadDownloadTasks();
        owner.loadSubAppIcons();
        owner.sortAppList();
        owner.loadInstalledApps();

        try {
            AppGlobals.uninstallApps = AppDatabase.getInstance(owner.context)
                    .loadInstalledApps();
        } catch (Exception e) {
            AppGlobals.uninstallApps = new ArrayList<AppInfoBean>();
        }
        owner.preferences = owner.activity.getSharedPreferences("phone", Context.MODE_PRIVATE);
        if (owner.preferences.getBoolean("firststart",true)) {
            owner.preferencesEditor = owner.preferences.edit();
            owner.preferencesEditor.putBoolean("firststart",false);
            owner.preferencesEditor.commit();
            ActivityNavigator.start(owner.activity, GuideViewPagersActivity.class,null, true);
        } else {
            ActivityNavigator.start(owner.activity, MainActivity.class,null, true);
        }
    }

    /**
     * A plain-string result is ignored.
     */
    @Override
    public void onSuccess(String message) {

    }
}
