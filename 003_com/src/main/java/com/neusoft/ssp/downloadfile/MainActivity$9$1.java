package com.neusoft.ssp.downloadfile;

import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

/**
 * A listener that discards every result from the GPS upload.
 */
class MainActivity$9$1 implements DownLoadListener {
    final MainActivity$9 this$1;

    MainActivity$9$1(MainActivity$9 clickListener) {
        this.this$1 = clickListener;
    }

    @Override
    public void onFailure(String errorMessage) {
    }

    @Override
    public void onSuccess(FirstJsonBean responseBody) {
    }

    @Override
    public void onSuccess(String jsonString) {
    }
}
