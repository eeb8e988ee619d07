/*
 * UI-thread task posted by ConnectionStateListener.onFailed. It closes UsbSuccessActivity when one
 * exists and the USB disconnect flag is clear, tells the upload manager the link ended, then
 * re-initialises the assistant connection.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import com.neusoft.ssp.assis2.SspAssisManager;

class DisconnectRunnable implements Runnable {
    final ConnectionStateListener listener;

    DisconnectRunnable(ConnectionStateListener listener) {
        super();
        this.listener = listener;
    }

    public void run() {
        if (!SspAssisManager.usbDisconnectFlag && UsbSuccessActivity.getInstance() != null) {
            UsbSuccessActivity.getInstance().finish();
        }
        // uploadManager is assigned by ServiceLooperRunnable, which must have run before this line
        // or the call hits null.
        this.listener.activity.uploadManager.refreshLinkEnd();
        this.listener.activity.initAssisConnection();
    }
}
