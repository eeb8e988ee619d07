package com.neusoft.ssp.botai.assistant;

import android.widget.Toast;

import com.neusoft.ssp.assis2.AssisApi;

/**
 * Runs on the UI thread after a disconnect; shows a toast and closes any open success screen.
 */
class DisconnectTask implements Runnable {

    final MainActivityClosure10 listener;

    DisconnectTask(MainActivityClosure10 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Toast.makeText(listener.activity, "断开连接", 500).show();
        if (!AssisApi.usbConnectFlag) {
            if (UsbSuccessActivity.getInstance() != null) {
                UsbSuccessActivity.getInstance().finish();
            }
        }
        // This check runs regardless of the USB flag, so the success screen closes in every case.
        if (UsbSuccessActivity.getInstance() != null) {
            UsbSuccessActivity.getInstance().finish();
        }
        listener.activity.connectAccept();
    }
}
