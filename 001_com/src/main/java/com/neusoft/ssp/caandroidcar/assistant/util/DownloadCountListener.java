/*
 * Receives the result of the download-count report that installApp sends; each of the three
 * methods only logs, so the report never changes any download state.
 */
package com.neusoft.ssp.caandroidcar.assistant.util;

import android.util.Log;

import com.neusoft.ssp.downloadfile.DownLoadListener;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

class DownloadCountListener implements DownLoadListener {

    final AppDownloadManager owner;

    DownloadCountListener(AppDownloadManager appDownloadManager) {

        this.owner = appDownloadManager;
    }

    @Override
    public void onFailure(String message) {
        Log.i("fenwick", "下载次数失败：" + message);
    }

    @Override
    public void onSuccess(String message) {
        Log.i("fenwick", "下载次数成功1：" + message);
    }

    @Override
    public void onSuccess(FirstJsonBean firstJsonBean) {
        Log.i("fenwick", "下载次数成功2：" + firstJsonBean);
    }

}
