package com.neusoft.ssp.botai.assistant;

import com.neusoft.ssp.assis2.AssisApi;

/**
 * Runs on the UI thread after a failed link; closes the success screen unless the USB flag is set.
 */
class ConnectFailedTask implements Runnable {

    final MainActivityClosure10 listener;

    ConnectFailedTask(MainActivityClosure10 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!AssisApi.usbConnectFlag) {
            if (UsbSuccessActivity.getInstance() != null) {
                UsbSuccessActivity.getInstance().finish();
            }
        }
        // Runs whether or not the screen was closed, so the activity returns to accepting
        // connections.
        listener.activity.connectAccept();
    }
}
