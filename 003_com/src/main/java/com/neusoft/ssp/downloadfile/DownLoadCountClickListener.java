package com.neusoft.ssp.downloadfile;

import android.view.View;

class DownLoadCountClickListener implements View.OnClickListener {
    final MainActivity this$0;

    DownLoadCountClickListener(MainActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View v) {
        // The result arrives asynchronously in DownLoadCountListener.
        this.this$0.downLoadApi.sendNetDownLoadCnt("2234", new DownLoadCountListener(this));
    }
}
