/*
 * Handles a click by asking the activity's shared DownLoadApi for the app version under a fixed
 * identifier, with the reply going to an AppVersionPrinter.
 */
package com.neusoft.ssp.downloadfile;

import android.view.View;

class AppVersionClickListener implements View.OnClickListener {
    final MainActivity activity;

    AppVersionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.downLoadApi.requestAppVersion(new AppVersionPrinter(this), "2285");
    }
}
