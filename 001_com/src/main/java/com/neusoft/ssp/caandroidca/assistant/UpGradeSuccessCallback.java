/*
 * Follows the download that UpGradeProgress starts after the first one succeeds, reporting
 * progress offset by phoneSize. On success it copies both cache files into the StoragePaths link
 * directories, opens the installer, and posts UpGradeSuccessFinisher, which closes the screen with
 * result 3 after 2000 ms. On failure it deletes both files, shows the failed layout, and posts
 * UpGradeCopyErrorFinisher with result 4.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.os.Handler;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.neusoft.ssp.caandroidcar.assistant.util.StoragePaths;

import java.io.File;

/**
 * 文件下载成功回调监听器
 */
class UpGradeSuccessCallback extends RequestCallBack<File> {
    final UpGradeProgress progress;// 安装进度窗体引用

    /**
     * 创建一个实例
     * @param progress 安装进度窗体引用
     */
    UpGradeSuccessCallback(UpGradeProgress progress) {
        this.progress = progress;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // 下载失败，清空临时文件，显示失败状态；2秒后退出安装进度页面
        if (progress.phoneCachePath != null) {
            try {
                // Each delete is wrapped on its own, so an error on one file does not stop the
                // other from being removed.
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
        new Handler().postDelayed(new UpGradeCopyErrorFinisher(this), 2000);
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
        // For example, a phoneSize of 3000000 with 500000 bytes received so far reports 3500000.
        progress.updateProgress(progress.phoneSize + (int) current);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        // 安装文件下载完成，执行文件复制
        try {
            StoragePaths paths = StoragePaths
                    .getInstance(progress);
            try {
                // The phone copy has its own try, so the car copy is still attempted if it fails.
                // An error from getInstance or from the car copy falls to the outer catch.
                if (progress.phoneCachePath != null) {
                    StoragePaths.copyFile(
                            progress.phoneCachePath,
                            paths.getLinkApkDir());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (progress.carCachePath != null) {
                StoragePaths.copyFile(
                        progress.carCachePath,
                        paths.getLinkCarDir());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // openInstaller runs even when a copy threw, because both catches only print the stack
        // trace.
        progress.openInstaller();// 2秒后关闭安装进度界面
        new Handler().postDelayed(new UpGradeSuccessFinisher(this), 2000);
    }

}
