/*
 * Receives the progress and result events of a car-package download started by downloadCarPackage
 * and mirrors them into the app's DownloadApp record in AppConfig.downloadAppMap, saving it
 * through AssistantDao and refreshing the UI. On success the hash-named temp file is renamed to
 * the package name in the car directory and installApp is called; on failure the status becomes 4
 * unless the message says the file is already complete. Each handler expects a record for the app
 * id in downloadAppMap.
 */
package com.neusoft.ssp.caandroidcar.assistant.util;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.appdata.DownloadApp;
import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;

import java.io.File;
import java.io.IOException;

class CarDownloadCallback extends RequestCallBack<File> {
    private final AppInfoBean appInfo;
    final AppDownloadManager owner;

    CarDownloadCallback(AppDownloadManager appDownloadManager, AppInfoBean appInfoBean) {
        this.owner = appDownloadManager;
        this.appInfo = appInfoBean;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Log.e("harlow", "donwloadCar onFailure");
        try {
            Log.e("harlow", "donwloadCar onFailure try");
            // 文件已下载完整时直接安装
            if ("maybe the file has downloaded completely".equals(msg)) {
                Log.e("harlow", "donwloadCar onFailure ERROR 1");
                AppConfig.downloadAppMap.get(this.appInfo.getAppId()).setStatus(2);
                this.owner.installApp(this.appInfo, AppConfig.downloadAppMap.get(this.appInfo.getAppId()));
            } else {
                Log.e("harlow", "donwloadCar onFailure ERROR 2");
                AppConfig.downloadAppMap.get(this.appInfo.getAppId()).setStatus(4);
                AssistantDao.getInstance(this.owner.context).saveDownloadRecord(AppConfig.downloadAppMap.get(this.appInfo.getAppId()));
                DataRefresher.refresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("harlow", "donwloadCar onFailure Exception");
        }

    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        Log.e("harlow", "donwloadCar onLoading");
        long l = 0L;
        DownloadApp downloadApp = AppConfig.downloadAppMap.get(this.appInfo.getAppId());
        downloadApp.setStatus(0);

        // Speed is the number of bytes since the last callback; if current falls below the stored
        // value because the transfer restarted, the stored value is reset, for example stored 500
        // and current 200 gives -300, then after the reset 200.
        l = current - downloadApp.getCurrent();
        if (l < 0) {
            // 如果当前大小小于之前下载的大小
            downloadApp.setCurrent(0L);
            l = current - downloadApp.getCurrent();
        }
        downloadApp.setSpeed(l);
        downloadApp.setCurrent(current);
        String downloadSize = downloadApp.getDownloadSize();
        // downloadSize must hold a decimal number, since Long.parseLong throws otherwise and this
        // handler has no catch.
        long downloadSizeCurrent = l + Long.parseLong(downloadSize);
        downloadApp.setDownloadSize(String.valueOf(downloadSizeCurrent));
        AssistantDao.getInstance(owner.context).saveDownloadRecord(downloadApp);
        DataRefresher.refresh();
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        Log.e("harlow", "donwloadCar onSuccess");
        File carFile = new File(StoragePaths.getInstance(this.owner.context).getDownloadCarDir());
        File file = responseInfo.result;
        File target = new File(carFile, this.appInfo.getPackageInfo().getCar().getPackageName());
        // If the package name would put the target outside the car directory, the download is
        // marked failed with status 4 and nothing is renamed or installed.
        if (!isFileInDir(carFile, target)) {
            AppConfig.downloadAppMap.get(this.appInfo.getAppId()).setStatus(4);
            AssistantDao.getInstance(this.owner.context).saveDownloadRecord(AppConfig.downloadAppMap.get(this.appInfo.getAppId()));
            DataRefresher.refresh();
            return;
        }
        file.renameTo(target);
        this.owner.installApp(this.appInfo, AppConfig.downloadAppMap.get(this.appInfo.getAppId()));
    }

    /**
     * The file's canonical parent must equal the canonical directory; an IOException counts as
     * outside.
     */
    private static boolean isFileInDir(File dir, File file) {
        try {
            File parent = file.getCanonicalFile().getParentFile();
            return parent != null && parent.equals(dir.getCanonicalFile());
        } catch (IOException e) {
            return false;
        }
    }
}
