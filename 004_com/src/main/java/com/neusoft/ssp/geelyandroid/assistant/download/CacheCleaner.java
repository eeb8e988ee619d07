/*
 * Resets the app's shared download and app-list state once per process. The first call cancels
 * waiting downloads, deletes finished tasks from the database, resets stored statuses, closes the
 * accessory activity and nulls the global lists. Every later call returns at once.
 */
package com.neusoft.ssp.geelyandroid.assistant.download;

import android.content.Context;

import com.neusoft.ssp.geelyandroid.assistant.USBAccessoryActivity;
import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.data.DownloadApp;
import com.neusoft.ssp.geelyandroid.assistant.database.AppDatabase;

import java.util.List;
import java.util.Set;

/**
 * 清空应用数据
 */
public class CacheCleaner {
    /**
     * Static, so the guard lasts as long as the loaded class. It is cleared before any work, so an
     * exception later in clearCache still blocks another attempt.
     */
    private static boolean firstRun = true;

    /**
     * 清空应用数据——只在第一次调用时执行
     * 
     * @param context
     */
    public static void clearCache(Context context) {
        // 判断应用数据是否需要清空，true：清空，false：不清空
        if (firstRun) {
            firstRun = false;
        } else {
            return;
        }

        // 清空下载列表
        if (AppGlobals.downloadHandlers != null) {
            // Keys come from the handler map, but the status is read from downloadAppMap. Only
            // status 0 (waiting) tasks are cancelled, set to status 1 and saved, and keys with no
            // map entry are skipped.
            Set<String> keys = AppGlobals.downloadHandlers.keySet();
            for (String key : keys) {
                if (AppGlobals.downloadAppMap.get(key) != null
                        && AppGlobals.downloadAppMap.get(key).getStatus() != null
                        && AppGlobals.downloadAppMap.get(key).getStatus().intValue() == 0) {// 等待中则取消下载
                    AppGlobals.downloadHandlers.get(key).cancel();
                    AppGlobals.downloadAppMap.get(key).setStatus(Integer.valueOf(1));// 停止
                    // 保存下载数据
                    AppDatabase.getInstance(context).saveDownloadTask(
                            AppGlobals.downloadAppMap.get(key));
                }
            }
        }

        // 清空已下载列表 status 3
        List<DownloadApp> tasks = AppDatabase.getInstance(context)
                .getAllDownloadTasks();
        for (DownloadApp task : tasks) {
            // Status 3 marks a finished task. Those rows are deleted from the database before the
            // remaining statuses are reset below.
            if (task.getStatus().intValue() == 3) {
                AppDatabase.getInstance(context).deleteDownloadTask(task);
            }
        }

        AppDatabase.getInstance(context).resetDownloadStatus();// 重置app状态
        AppGlobals.downloadApp = null;
        AppGlobals.refreshCallback = null;
        ToastUtil2.toast = null;
        if (USBAccessoryActivity.getInstance() != null) {
            USBAccessoryActivity.getInstance().finish();
        }
        // 重置apk信息
        AppGlobals.downloadedApps = null;
        // After these are nulled, code that iterates them, such as DownloadManager.install walking
        // downloadedApps, needs them rebuilt first.
        AppGlobals.updateApps = null;
        AppGlobals.systemApps = null;
        AppGlobals.installedApps = null;
        AppGlobals.uninstallApps = null;
        System.out.println("清理缓存");
    }
}
