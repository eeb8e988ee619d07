/*
 * Cancel button handler for the upgrade progress screen. It cancels whichever of the phone and car
 * download handlers are set, skips any that are still null, and always closes the screen
 * afterwards.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.util.Log;
import android.view.View;

class UpGradeCancelClick implements View.OnClickListener {

    final UpGradeProgress progress; // 更新进度Activity

    UpGradeCancelClick(UpGradeProgress view) {
        this.progress = view;
    }

    @Override
    public void onClick(View v) {
        if (progress.phoneHandler != null) {
            progress.phoneHandler.cancel(); // 停止下载
            Log.i("update==", "click handlerPhone cancel");
        }
        if (progress.carHandler != null) {
            progress.carHandler.cancel(); // 停止下载
            Log.i("update==", "click handlerCar cancel");
        }
        // 结束界面
        progress.finish();
    }
}
