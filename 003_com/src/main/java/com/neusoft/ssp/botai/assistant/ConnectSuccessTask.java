package com.neusoft.ssp.botai.assistant;

import android.widget.Toast;

import com.neusoft.ssp.assis2.AssisApi;
import com.neusoft.ssp.botai.assistant.util.IntentUtil;

/**
 * Runs on the UI thread after a successful link, since Toast and starting an activity need it.
 */
class ConnectSuccessTask implements Runnable {

    final MainActivityClosure10 listener;

    ConnectSuccessTask(MainActivityClosure10 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Toast.makeText(listener.activity, "wifi连接成功", 500).show();
        // The success screen opens only when the USB flag is false.
        if (!AssisApi.usbConnectFlag) {
            IntentUtil.toNewActivity(listener.activity,
                    UsbSuccessActivity.class, null, false);
        }
    }
}
