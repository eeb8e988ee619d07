package com.neusoft.ssp.qdriver.assistant.util;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.qdriver.assistant.dao.Dao;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.entity.DownloadTaskInfo;

import java.io.File;

/**
 * xUtils download callback for one app. Progress, success and failure all look up the same task in
 * Config.DownloadTaskMap by app id, so that entry must exist before the download starts or these
 * calls throw.
 */
class DownloadUtilClosure2 extends RequestCallBack<File> {

    final DownloadUtil downloadUtil;
    private final AppInfoBean appInfo;
	
	DownloadUtilClosure2(DownloadUtil downloadUtil, AppInfoBean appInfo){
		this.downloadUtil = downloadUtil;
		this.appInfo = appInfo;
	}
	
	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
	    // 下载成功后将文件重命名为车机包名
        File file = new File(FileCacheUtil.getInstance(downloadUtil.context).getDownloadCarPathName());
        File result = responseInfo.result;
        // The downloaded file is moved into the car download folder under the car package name,
        // which is where later steps look for it. The boolean result of renameTo is ignored, so a
        // failed rename goes unnoticed here.
        result.renameTo(new File(file,appInfo.getPackageInfo().getCar().getPackageName()));
        downloadUtil.afterDownloaded(appInfo,Config.DownloadTaskMap.get(appInfo.getAppId()));
	}
	
	@Override
	public void onLoading(long total, long current,
	        boolean isUploading) {
	    DownloadTaskInfo downloadTaskInfo = Config.DownloadTaskMap.get(appInfo.getAppId());
	    downloadTaskInfo.setStatus(0);
	    // Speed is the bytes received since the previous callback. A negative delta means the
	    // counter restarted, for example on a resumed or new request, so the baseline is reset to
	    // zero. Example: stored 5000 and now 3000 gives speed 3000, not -2000.
	    long speed = current - downloadTaskInfo.getCurrent();
	    if(speed < 0){
	        downloadTaskInfo.setCurrent(0);
	        speed = current - downloadTaskInfo.getCurrent();
	    }
	    downloadTaskInfo.setSpeed(speed);
	    downloadTaskInfo.setCurrent(current);
	    // Download size is stored as a string and increased by each delta. Example: "2048" plus a
	    // delta of 1024 becomes "3072". A non-numeric stored value throws NumberFormatException.
	    downloadTaskInfo.setDownloadSize(speed+Long.parseLong(downloadTaskInfo.getDownloadSize())+"");
	    // 更新好download的任务后,同时保存至数据库
	    Dao.getInstance(downloadUtil.context).insertOrUpdateDownloadApp(downloadTaskInfo);
	    RefreshUtil.notifyAllAdp();
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
        // xUtils reports an already complete file as a failure with this message. It is treated as
        // success with status 2, so matching depends on this exact text.
        if ("maybe the file has downloaded completely".equals(msg))
        {
            Config.DownloadTaskMap.get(appInfo.getAppId()).setStatus(2);
            downloadUtil.afterDownloaded(appInfo,Config.DownloadTaskMap.get(appInfo.getAppId()));
        }
        else
        {
            // Status 4 marks a failed download. It is persisted so the failed state survives a
            // restart.
            Config.DownloadTaskMap.get(appInfo.getAppId()).setStatus(4);
            // 更新好download的任务后,同时保存至数据库
            Dao.getInstance(downloadUtil.context).insertOrUpdateDownloadApp(Config.DownloadTaskMap
                    .get(appInfo.getAppId()));
            RefreshUtil.notifyAllAdp();
        }
	}

}
