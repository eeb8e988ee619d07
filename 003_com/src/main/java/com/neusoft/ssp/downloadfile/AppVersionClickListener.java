package com.neusoft.ssp.downloadfile;

import android.view.View;

class AppVersionClickListener implements View.OnClickListener {
    final MainActivity this$0;

    AppVersionClickListener(MainActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View v) {
        // Note the listener comes first and the id second here.
        this.this$0.downLoadApi.requestAppVersion(new AppVersionPrinter(this), "2285");
    }
}
