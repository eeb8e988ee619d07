/*
 * UI-thread task posted by ConnectionStateListener.onOpened. If the USB disconnect flag is clear,
 * it finishes any open UsbSuccessActivity. It then asks MainActivity to set up the assistant
 * connection again.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import com.neusoft.ssp.assis2.SspAssisManager;

class ConnectFailedRunnable implements Runnable {
    final ConnectionStateListener listener;

    ConnectFailedRunnable(ConnectionStateListener listener) {
        super();
        this.listener = listener;
    }

    public void run() {
        if (!SspAssisManager.usbDisconnectFlag) {
            if (UsbSuccessActivity.getInstance() != null) {
                UsbSuccessActivity.getInstance().finish();
            }
        }

        // This runs whether or not the flag is set, so a reconnect attempt follows every run.
        this.listener.activity.initAssisConnection();
    }
}
