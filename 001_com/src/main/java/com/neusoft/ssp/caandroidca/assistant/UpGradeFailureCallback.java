/*
 * Follows the download whose success calls progress.downloadCarApk, so it comes before
 * UpGradeSuccessCallback in the upgrade flow. onStart deletes both cache paths, and onLoading
 * reports the raw byte count. On failure it deletes both files, shows the failed layout and posts
 * UpGradeErrorFinisher to close the screen after 2000 ms.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.os.Handler;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * 文件下载失败回调监听器
 */
class UpGradeFailureCallback extends RequestCallBack<File> {
    final UpGradeProgress progress;// 安装进度窗体引用

    /**
     * 创建一个实例
     * @param progress 安装进度窗体引用
     */
    UpGradeFailureCallback(UpGradeProgress progress) {
        this.progress = progress;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // 下载失败，清空临时文件，显示失败状态；2秒后退出安装进度页面
        if (progress.phoneCachePath != null) {
            // Each delete has its own try, so an error on the phone file still lets the car file
            // be removed.
            try {
                new File(progress.phoneCachePath).delete();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (progress.carCachePath != null) {
            try {
                new File(progress.carCachePath).delete();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        progress.upgradingLayout.setVisibility(View.GONE);
        progress.failedLayout.setVisibility(View.VISIBLE);
        progress.successLayout.setVisibility(View.GONE);
        // A Handler made with new Handler() binds to the calling thread's Looper, so this must run
        // on a thread that has one.
        new Handler().postDelayed(new UpGradeErrorFinisher(this), 2000);
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
        // The raw current byte count is used here; UpGradeSuccessCallback adds phoneSize to its
        // own count, so the bar continues across both downloads.
        progress.updateProgress((int) current);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Removes any file left at either path before this transfer starts writing.
        if (progress.phoneCachePath != null) {
            try {
                new File(progress.phoneCachePath).delete();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (progress.carCachePath != null) {
            try {
                new File(progress.carCachePath).delete();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        progress.downloadCarApk();
    }
}
