package com.neusoft.ssp.downloadfile;

import android.view.View;

class MainActivity$8 implements View.OnClickListener {
    final MainActivity this$0;

    MainActivity$8(MainActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View v) {
        // Note the listener comes first and the id second here.
        this.this$0.downLoadApi.requestAppVersion(new MainActivityClosure8x1(this), "2285");
    }
}
