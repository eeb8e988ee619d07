package com.neusoft.ssp.caandroidcar.assistant.util;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.appdata.DownloadApp;
import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.downloadfile.bean.PackageBean;

import java.io.File;
import java.io.IOException;

class DownloadCallback extends RequestCallBack<File> {
    private final PackageBean packageBean;
    private final AppInfoBean appInfo;
    final AppDownloadManager owner;

    DownloadCallback(AppDownloadManager owner, PackageBean packageBean,
            AppInfoBean appinfo) {
        this.owner = owner;
        this.packageBean = packageBean;
        this.appInfo = appinfo;
    }
    
    @Override
    public void onFailure(HttpException error, String msg) {
        Log.e("TraceLog", "onFailure ERROR");
        try {
            Log.e("TraceLog", "onFailure ERROR try");
            if ("maybe the file has downloaded completely".equals(msg)
                    && packageBean.getPhone().getUrl() != null
                    && owner.downloadUrl.equals(packageBean.getPhone().getUrl())) {
                Log.e("TraceLog", "onFailure ERROR 1");
                
                DownloadApp downloadApk = AppConfig.downloadAppMap.get(appInfo.getAppId());
                if (downloadApk == null) {
                    downloadApk = new DownloadApp();
                    downloadApk.setAppId(appInfo.getAppId());
                    downloadApk.setDownloadSize(packageBean.getPhone().getSize() + "");
                    downloadApk.setStatus(0);
                    AssistantDao.getInstance(owner.context).saveDownloadRecord(downloadApk);
                    AppConfig.downloadAppMap.put(appInfo.getAppId(), downloadApk);
                } else {
                    if (downloadApk.getDownloadSize() == null || downloadApk.getDownloadSize().equals("0")) {
                        downloadApk.setDownloadSize(packageBean.getPhone().getSize() + "");
                    }
                }
                owner.downloadCarPackage(appInfo);
            } else if ("maybe the file has downloaded completely"
                    .equals(msg)) {
                Log.e("TraceLog", "onFailure ERROR 2");
                AppConfig.downloadAppMap.get(appInfo.getAppId()).setStatus(
                        2);
                owner.installApp(appInfo, AppConfig.downloadAppMap
                        .get(appInfo.getAppId()));
            } else {
            	Log.e("TraceLog", "onFailure ERROR 3");
                AppConfig.downloadAppMap.get(appInfo.getAppId())
                        .setStatus(4);
                AssistantDao.getInstance(owner.context)
                        .saveDownloadRecord(
                                AppConfig.downloadAppMap.get(appInfo
                                        .getAppId()));
                DataRefresher.refresh();
            }

        } catch (Exception e) {
        	e.printStackTrace();
        	Log.e("TraceLog", "onFailure Exception");
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    	Log.e("DownloadLog", "onLoading");
        long speed;
        DownloadApp downloadApk = AppConfig.downloadAppMap.get(appInfo.getAppId());
        long currentNew = current;
        if (owner.downloadUrl.equals(packageBean.getCar().getUrl())) {
            if (packageBean.getPhone().getSize() != null) {
                currentNew += 0;
            }
        }

        if (downloadApk != null) {
            long currentlast = downloadApk.getCurrent();
            speed = currentNew - currentlast;
            if (speed < 0) {
                downloadApk.setCurrent(0);
                currentlast = downloadApk.getCurrent();
                speed = currentNew - currentlast;
            }
            downloadApk.setSpeed(speed);
            downloadApk.setCurrent(currentNew);
            downloadApk.setDownloadSize(currentNew + "");
            AssistantDao.getInstance(owner.context).saveDownloadRecord(downloadApk);
            DataRefresher.refresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DownloadApp downloadApk;
		Log.e("DownloadLog", "onStart");
        if (AppConfig.downloadAppMap.get(appInfo.getAppId()) != null) {
            AppConfig.downloadAppMap.get(appInfo.getAppId()).setStatus(
                    0);
            AssistantDao.getInstance(owner.context).saveDownloadRecord(
                            AppConfig.downloadAppMap.get(appInfo
                                    .getAppId()));
        } else {
            downloadApk = AssistantDao.getInstance(owner.context).getDownloadRecord(appInfo.getAppId());
            if (downloadApk != null) {
                downloadApk.setStatus(0);
                AssistantDao.getInstance(owner.context).saveDownloadRecord(
                        downloadApk);
            } else {
                downloadApk = new DownloadApp();
                downloadApk.setAppId(appInfo.getAppId());
                downloadApk.setStatus(0);
                downloadApk.setDownloadSize("0");
                AssistantDao.getInstance(owner.context).saveDownloadRecord(
                        downloadApk);
            }
            AppConfig.downloadAppMap.put(appInfo.getAppId(), downloadApk);
        }
        DataRefresher.refresh();
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
    	Log.e("TraceLog", "onSuccess");
    	Log.e("TraceLog", owner.downloadUrl);
        if (packageBean.getPhone().getPackageName() != null
                && responseInfo.result.getName().equals(
                        packageBean.getPhone().getPackageName())) {
            owner.downloadCarPackage(appInfo);
        } else {
            File dest = new File(
                    StoragePaths.getInstance(owner.context).getDownloadCarDir());
            File target = new File(dest, appInfo.getPackageInfo()
                    .getCar().getPackageName());
            if (!isInsideDir(dest, target)) {
                Log.e("TraceLog", "onSuccess invalid package name");
                DownloadApp downloadApk = AppConfig.downloadAppMap.get(appInfo.getAppId());
                if (downloadApk != null) {
                    downloadApk.setStatus(4);
                    AssistantDao.getInstance(owner.context).saveDownloadRecord(downloadApk);
                }
                DataRefresher.refresh();
                return;
            }
            responseInfo.result.renameTo(target);
            owner.installApp(appInfo,
                    AppConfig.downloadAppMap.get(appInfo.getAppId()));
        }
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
