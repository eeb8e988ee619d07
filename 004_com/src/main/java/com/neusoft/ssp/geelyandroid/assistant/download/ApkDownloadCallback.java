/*
 * Tracks one app download in which xUtils first fetches a phone package and then a car package,
 * with host.targetUrl telling which one is in flight. Each callback updates the app's DownloadApp
 * entry in AppGlobals.downloadAppMap, keyed by app id, saves it through AppDatabase and refreshes
 * the views through DownloadStatusHelper. When the phone stage ends, it calls host.startDownload
 * with the same app, which the code's own comments describe as going on to the car package. When
 * the car stage ends, it moves the file into the car download directory and calls host.install.
 */
package com.neusoft.ssp.geelyandroid.assistant.download;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.downloadfile.bean.PackageBean;
import com.neusoft.ssp.geelyandroid.assistant.RecommendDetail;
import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.data.DownloadApp;
import com.neusoft.ssp.geelyandroid.assistant.database.AppDatabase;

import java.io.File;

/**
 * 将Apk同时下到车机和手机的回调
 * 
 */
class ApkDownloadCallback extends RequestCallBack<File> {
    private final AppInfoBean appInfo;
    private final PackageBean packageBean;
    final DownloadManager host;

    ApkDownloadCallback(DownloadManager downloadManager, PackageBean packageBean, AppInfoBean appInfoBean) {
        host = downloadManager;
        this.packageBean = packageBean;
        this.appInfo = appInfoBean;
    }

    /**
     * The message string is what xUtils reports when the target file is already fully present. The
     * branches split on whether the phone package URL was the one being fetched.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
        // 如果手机端的apk已经下载完，接着下载车机端的apk
        if ("maybe the file has downloaded completely".equals(msg)
                && packageBean.getPhone().getUrl() != null
                && host.targetUrl.equals(packageBean.getPhone().getUrl())) {
            // If no entry exists yet, one is created with the phone package size as its downloaded
            // size, saved and registered before startDownload runs, so the next stage's callbacks
            // find it in the map.
            DownloadApp downloadApp = AppGlobals.downloadAppMap.get(appInfo.getAppId());
            if (downloadApp == null) {
                downloadApp = new DownloadApp();
                downloadApp.setAppId(appInfo.getAppId());
                downloadApp.setDownloadSize(packageBean.getPhone().getSize() + "");
                downloadApp.setStatus(0);
                AppDatabase.getInstance(host.context).saveDownloadStatus(downloadApp);
                AppGlobals.downloadAppMap.put(appInfo.getAppId(), downloadApp);
            } else {
                // An existing entry keeps its recorded size unless that size is null or "0".
                if (downloadApp.getDownloadSize() == null || downloadApp.getDownloadSize().equals("0")) {
                    downloadApp.setDownloadSize(packageBean.getPhone().getSize() + "");
                }
            }
            host.startDownload(appInfo);
        } else if ("maybe the file has downloaded completely".equals(msg)) {
            // The car package is already complete, so the entry is set to status 2 and installed
            // without downloading.
            AppGlobals.downloadAppMap.get(appInfo.getAppId()).setStatus(2);
            host.install(appInfo, AppGlobals.downloadAppMap.get(appInfo.getAppId()));
        } else {
            // Any other failure sets status 4 and persists it, so the stored record matches the
            // refreshed views.
            AppGlobals.downloadAppMap.get(appInfo.getAppId()).setStatus(4);
            AppDatabase.getInstance(host.context).saveDownloadStatus(AppGlobals.downloadAppMap.get(appInfo.getAppId()));
            DownloadStatusHelper.refreshViews();
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        DownloadApp downloadApp = AppGlobals.downloadAppMap.get(appInfo.getAppId());
        if (host.targetUrl.equals(packageBean.getCar().getUrl())
                && packageBean.getPhone().getSize() != null) {
        	//不加偏移量
            current = 0 + current;
        }
        if (downloadApp != null) {
            // Speed is the number of bytes received since the previous tick. For example, a stored
            // current of 500 and a new current of 800 give 300.
            long speed = current - downloadApp.getCurrent();
            // 断点续传
            if (speed < 0) {
                downloadApp.setCurrent(0);
                speed = current - downloadApp.getCurrent();
            }
            downloadApp.setSpeed(speed);
            downloadApp.setCurrent(current);
            // The downloaded size is set to the reported position, not added to the previous
            // value.
            downloadApp.setDownloadSize(current + "");
            AppDatabase.getInstance(host.context).saveDownloadStatus(downloadApp);
            DownloadStatusHelper.refreshViews();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reuses the in-memory entry, otherwise the saved database record, otherwise a new record
        // with size "0". Each one is set to status 0 and saved, and the map is then filled so
        // later callbacks can look it up.
        if (AppGlobals.downloadAppMap.get(appInfo.getAppId()) != null) {
            AppGlobals.downloadAppMap.get(appInfo.getAppId()).setStatus(0);
            AppDatabase.getInstance(host.context).saveDownloadStatus(AppGlobals.downloadAppMap.get(appInfo.getAppId()));
        } else {
            DownloadApp downloadApp = AppDatabase.getInstance(host.context).getDownloadTask(appInfo.getAppId());
            if(downloadApp != null){
                downloadApp.setStatus(0);
                AppDatabase.getInstance(host.context).saveDownloadStatus(downloadApp);
            }else{
                downloadApp = new DownloadApp();
                downloadApp.setAppId(appInfo.getAppId());
                downloadApp.setStatus(0);
                downloadApp.setDownloadSize(0 + "");
                AppDatabase.getInstance(host.context).saveDownloadStatus(downloadApp);
            }
            AppGlobals.downloadAppMap.put(appInfo.getAppId(), downloadApp);
        }
        // The shared downloadApp is set only while a RecommendDetail screen exists and none is set
        // yet.
        if (RecommendDetail.currentActivity != null && AppGlobals.downloadApp == null) {
            AppGlobals.downloadApp = AppGlobals.downloadAppMap.get(appInfo.getAppId());
        }
        DownloadStatusHelper.refreshViews();
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        // 手机端的apk下载完后，接着下载车机端的apk
        if (packageBean.getPhone().getPackageName() != null
                && responseInfo.result.getName().equals(packageBean.getPhone().getPackageName())) {
            host.startDownload(appInfo);
        } else {
        	//安装从车机上接着下载的apk
            File downloadDir = new File(StorageManager.getInstance(host.context).getCarDownloadDir());
            responseInfo.result.renameTo(new File(downloadDir, appInfo.getPackageInfo().getCar().getPackageName()));
            host.install(appInfo, AppGlobals.downloadAppMap.get(appInfo.getAppId()));
        }
    }
}
