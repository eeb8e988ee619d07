/*
 * Click handler for the getList button; it asks the activity's DownLoadApi for a disable value
 * under fixed arguments and hands the reply to MainActivity$3$1.
 */
package com.neusoft.ssp.downloadfile;

import android.view.View;

class MainActivity$3 implements View.OnClickListener {
    final MainActivity this$0;

    MainActivity$3(MainActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View v) {
        this.this$0.downLoadApi.getDisableValue("CHERY", "INTER", new MainActivity$3$1(this));
    }
}
