/*
 * Tears down download and UI state once per process. Active downloads are cancelled and stored as
 * paused, installed records are deleted and the remaining records are paused. Shared lists,
 * listeners and the USB accessory activity are then released.
 */
package com.neusoft.ssp.qdriver.assistant.util;

import android.content.Context;

import com.neusoft.ssp.qdriver.assistant.USBAccessoryActivity;
import com.neusoft.ssp.qdriver.assistant.dao.Dao;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.entity.Constants;
import com.neusoft.ssp.qdriver.assistant.entity.DownloadTaskInfo;

import java.util.List;

/**
 * 清理数据类
 */
public class ClearDataUtil {

    private static boolean firstOpen = true;

    public static void clearAll(Context context) {
        // The static flag lets only the first call run; later calls return at once until the class
        // is reloaded.
        if (firstOpen) {
            firstOpen = false;
        } else {
            return;
        }
        if (Config.HttpHandlerMap != null) {
            for (String uid : Config.HttpHandlerMap.keySet()) {
                // Only tasks whose status is DOWNLOADING are cancelled; each is then persisted as
                // PAUSE so the stored record matches the stopped transfer.
                if (Config.DownloadTaskMap.get(uid) != null
                        && Config.DownloadTaskMap.get(uid).getStatus() != null
                        && Config.DownloadTaskMap.get(uid).getStatus() == Constants.DOWNLOADING) {
                    Config.HttpHandlerMap.get(uid).cancel();
                    Config.DownloadTaskMap.get(uid).setStatus(Constants.PAUSE);
                    Dao.getInstance(context).insertOrUpdateDownloadApp(
                            Config.DownloadTaskMap.get(uid));
                }
            }
        }
        List<DownloadTaskInfo> downloadApps = Dao.getInstance(context)
                .getDownloadApps();
        for (DownloadTaskInfo downloadInfo : downloadApps) {
            // Records already INSTALLED are removed, then every remaining record is set to paused.
            if (downloadInfo.getStatus() == Constants.INSTALLED) {
                Dao.getInstance(context).delDownloadApp(downloadInfo);
            }
        }
        Dao.getInstance(context).setAllDownloadPause();
        Config.DownloadApp = null;// 删除所有的下载监听
        Config.DownloadListener = null;
        ToastUtil.toast = null;
        if (USBAccessoryActivity.getInstance() != null) {
            USBAccessoryActivity.getInstance().finish();
        }
        Config.AppInfoList = null;
        Config.UpdateInfoList = null;
        Config.DownloadAppInfoList = null;
        Config.InstallList = null;
        Config.CAR_PACKAGE_LIST = null;
        System.out.println("清理缓存");
    }
}
