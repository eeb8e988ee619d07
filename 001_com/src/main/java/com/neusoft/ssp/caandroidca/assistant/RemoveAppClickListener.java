/*
 * On click, passes the detail screen's appInfo to AppDownloadManager.startInstall, using
 * dialogActivity as the context, then dismisses the screen's alertDialog. The dialog closes only
 * after startInstall returns.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.view.View;

import com.neusoft.ssp.caandroidcar.assistant.util.AppDownloadManager;

/**
 * 删除按钮点击监听器
 */
class RemoveAppClickListener implements View.OnClickListener {
    final RecommendDetail detail;// 应用详情窗体引用

    /**
     * 创建一个实例
     * @param detail 应用详情窗体引用
     */
    RemoveAppClickListener(RecommendDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        AppDownloadManager.getInstance(detail.dialogActivity).startInstall(
                detail.appInfo);
        detail.alertDialog.dismiss();
    }

}
