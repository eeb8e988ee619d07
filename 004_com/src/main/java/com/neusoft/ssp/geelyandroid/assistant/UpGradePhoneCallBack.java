/*
 * Tracks the first stage of an upgrade, the phone package download. On start it deletes any phone
 * or car files left at the configured paths. While loading it drives the progress bar with raw
 * byte counts and updates the speed and downloaded size in the shared download state. On success
 * it hands over to the car download; on failure it deletes both files, switches to the failed
 * layout and, two seconds later, finishes the screen with result 4.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.neusoft.ssp.geelyandroid.assistant.download.DownloadStatusHelper;

import java.io.File;

class UpGradePhoneCallBack extends RequestCallBack<File> {

    final UpGradeProgress progress; // 更新进度Activity

    UpGradePhoneCallBack(UpGradeProgress view) {
        this.progress = view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("update==", "phone start");
        // Both files are removed up front, so leftovers from an earlier attempt are gone before
        // either stage writes.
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
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
        progress.updateProgress((int) current);
        long increment = current - progress.downloadState.getCurrent();
        // If the stored current is ahead of this download, it is reset to 0 so that the first
        // increment equals current; for example, 800 bytes gives a speed of 800.
        if (increment < 0) {
            progress.downloadState.setCurrent(0);
            increment = (current - progress.downloadState.getCurrent());
        }
        progress.downloadState.setSpeed(increment); // 下载速度
        progress.downloadState.setCurrent(current);
        // The total is set straight to current, not accumulated; the car stage later adds its own
        // increments to this value.
        progress.downloadState.setDownloadSize(current + ""); // 累积下载量
        // 更新下载进度信息
        progress.updateProgressText();
        // 刷新下载界面
        DownloadStatusHelper.refreshViews();
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        Log.i("update==", "phone Success");
        // 下载车机更新apk
        progress.startCarDownload();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Log.i("update==", "phone Failure");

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
        new Handler().postDelayed(
                new UpGradePhoneFinishRunnable(this), 2000);
    }
}
