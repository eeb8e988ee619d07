package com.neusoft.ssp.downloadfile;

import android.view.View;

class MainActivity$4 implements View.OnClickListener {
    final MainActivity this$0;

    MainActivity$4(MainActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View v) {
        // The result arrives asynchronously in MainActivityClosure4x1.
        this.this$0.downLoadApi.sendNetDownLoadCnt("2234", new MainActivityClosure4x1(this));
    }
}
