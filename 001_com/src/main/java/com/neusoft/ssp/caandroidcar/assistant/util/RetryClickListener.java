/*
 * Handles the retry button of the incomplete-download dialog: it runs the owner's startInstall
 * flow again for the same app and then closes the dialog.
 */
package com.neusoft.ssp.caandroidcar.assistant.util;

import android.view.View;

import com.neusoft.ssp.downloadfile.bean.AppInfoBean;

class RetryClickListener implements View.OnClickListener {
    private final AppInfoBean appInfo;
    final AppDownloadManager owner;

    RetryClickListener(AppDownloadManager appDownloadManager, AppInfoBean appInfoBean) {
        this.owner = appDownloadManager;
        this.appInfo = appInfoBean;
    }

    @Override
    public void onClick(View view) {
        owner.startInstall(this.appInfo);
        // Closes whichever dialog the owner holds when the click happens.
        owner.dialog.dismiss();
    }
}
