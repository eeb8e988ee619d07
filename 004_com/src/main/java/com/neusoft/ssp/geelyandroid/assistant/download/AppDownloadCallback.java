/*
 * Tracks a download that fetches only the car package. It keeps the app's DownloadApp entry in
 * AppGlobals.downloadAppMap updated and saved during loading, marks a failure as status 4, and
 * installs as soon as the file is complete.
 */
package com.neusoft.ssp.geelyandroid.assistant.download;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.data.DownloadApp;
import com.neusoft.ssp.geelyandroid.assistant.database.AppDatabase;

import java.io.File;

/**
 * 只下车机的回调
 * 
 */
class AppDownloadCallback extends RequestCallBack<File> {

    private final AppInfoBean appInfo;
    final DownloadManager host;

    AppDownloadCallback(DownloadManager downloadManager, AppInfoBean appInfoBean) {
        host = downloadManager;
        this.appInfo = appInfoBean;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // An already complete file goes straight to install with status 2. Any other failure
        // stores status 4.
        if ("maybe the file has downloaded completely".equals(msg)) {
            AppGlobals.downloadAppMap.get(appInfo.getAppId()).setStatus(2);
            host.install(appInfo, AppGlobals.downloadAppMap.get(appInfo.getAppId()));
        } else {
            AppGlobals.downloadAppMap.get(appInfo.getAppId()).setStatus(4);
            AppDatabase.getInstance(host.context).saveDownloadStatus(AppGlobals.downloadAppMap.get(appInfo.getAppId()));
            DownloadStatusHelper.refreshViews();
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // The entry must already be in the map. Every progress tick also sets status 0.
        DownloadApp downloadApp = AppGlobals.downloadAppMap.get(appInfo.getAppId());
        downloadApp.setStatus(0);
        long speed = current - downloadApp.getCurrent();
        // 断点续传
        if (speed < 0) {
            downloadApp.setCurrent(0);
            speed = current - downloadApp.getCurrent();
        }
        downloadApp.setSpeed(speed);
        downloadApp.setCurrent(current);
        // Here the size accumulates instead of being overwritten. For example, a stored "1000"
        // plus a speed of 300 is saved as "1300". The stored value must be a decimal number, or
        // parseLong throws.
        long downloadSize = speed + Long.parseLong(downloadApp.getDownloadSize());
        downloadApp.setDownloadSize(downloadSize + "");
        AppDatabase.getInstance(host.context).saveDownloadStatus(downloadApp);
        DownloadStatusHelper.refreshViews();
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        // The finished file is moved into the car download directory under the car package name,
        // then installed.
        File downloadDir = new File(StorageManager.getInstance(host.context).getCarDownloadDir());
        responseInfo.result.renameTo(new File(downloadDir, appInfo.getPackageInfo().getCar().getPackageName()));
        host.install(appInfo, AppGlobals.downloadAppMap.get(appInfo.getAppId()));
    }
}
