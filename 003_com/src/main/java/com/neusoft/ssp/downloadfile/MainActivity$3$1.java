/*
 * Listener for the disable-value request made by MainActivity$3; only the raw JSON text is printed
 * to standard output, while parsed results and failures are ignored.
 */
package com.neusoft.ssp.downloadfile;

import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

class MainActivity$3$1 implements DownLoadListener {
    final MainActivity$3 this$1;

    MainActivity$3$1(MainActivity$3 clickListener) {
        this.this$1 = clickListener;
    }

    @Override
    public void onFailure(String responseBody) {
    }

    @Override
    public void onSuccess(FirstJsonBean responseBody) {
    }

    @Override
    public void onSuccess(String jsonStr) {
        System.out.println(jsonStr);
    }
}
