package com.neusoft.ssp.downloadfile;

import android.view.View;

class DownLoadCountClickListener implements View.OnClickListener {
    final MainActivity activity;

    DownLoadCountClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The result arrives asynchronously in DownLoadCountListener.
        this.activity.downLoadApi.sendNetDownLoadCnt("2234", new DownLoadCountListener(this));
    }
}
