/*
 * Tracks the second stage of an upgrade, the car package download, which follows the phone
 * download. Progress is reported on top of the phone package size, so one bar covers both files,
 * and the shared download state gets the speed and a running total for the progress text. On
 * success it copies both downloaded files into their link directories, installs the phone apk, and
 * two seconds later finishes the screen with result 3. On failure it deletes both files, shows the
 * failed layout, and two seconds later finishes with result 4.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.neusoft.ssp.geelyandroid.assistant.download.DownloadStatusHelper;
import com.neusoft.ssp.geelyandroid.assistant.download.StorageManager;

import java.io.File;

class UpGradeCarCallBack extends RequestCallBack<File> {

    final UpGradeProgress progress; // 更新进度Activity

    UpGradeCarCallBack(UpGradeProgress view) {
        this.progress = view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("update==", "Car Start");
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
        // Offset by the phone size so the bar continues from the first file: with phoneSize 5000
        // and 1200 car bytes received, progress shows 6200.
        progress.updateProgress(progress.phoneSize + (int) current);
        long increment = current - progress.downloadState.getCurrent();
        // The increment is negative when the stored current is ahead, for example when it still
        // holds the phone stage's final count. Resetting it to 0 makes the increment equal to
        // current.
        if (increment < 0) {
            progress.downloadState.setCurrent(0);
            increment = (current - progress.downloadState.getCurrent());
        }
        progress.downloadState.setSpeed(increment); // 下载速度
        progress.downloadState.setCurrent(current);
        // Unlike the phone stage, the size here is accumulated: the increment is added to the
        // stored total, which must parse as a long.
        progress.downloadState
                .setDownloadSize((increment + Long.parseLong(progress.downloadState.getDownloadSize()))
                        + "");// 累积下载量;
        // 更新下载进度信息
        progress.updateProgressText();
        // 刷新下载界面
        DownloadStatusHelper.refreshViews();
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        try {
            StorageManager handler = StorageManager
                    .getInstance(progress);
            // The phone copy has its own try, so a failure there still lets the car copy run.
            try {
                if (progress.phoneDownloadPath != null) {
                    StorageManager.copyFile(
                            progress.phoneDownloadPath,
                            handler.getApkLinkDir());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (progress.carDownloadPath != null) {
                StorageManager.copyFile(
                        progress.carDownloadPath, handler.getCarLinkDir());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        File apkFile = new File(progress.phoneInstallPath);
        File testFile = new File(progress.phoneDownloadPath);
        Log.i("update==", "Car Success1:" + apkFile.exists());
        Log.i("update==", "Car Success2:" + testFile.exists());
        // 安装apk
        progress.installApk();
        // Setting the result and finishing the screen are posted two seconds after installApk is
        // called.
        new Handler().postDelayed(new UpGradeCarSuccessRunnable(this), 2000);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Log.i("update==", "Car Failure");

        if (progress.phoneDownloadPath != null) {
            try {
                new File(progress.phoneDownloadPath).delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (progress.carDownloadPath != null) {
            try {
                new File(progress.carDownloadPath).delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        progress.upgradingLayout.setVisibility(View.GONE);
        progress.failedLayout.setVisibility(View.VISIBLE);
        progress.successLayout.setVisibility(View.GONE);
        // The failure is shown on screen for two seconds before the result is set and the screen
        // is closed.
        new Handler().postDelayed(
                new UpGradeCarFailureRunnable(this), 2000);
    }

}
