/*
 * UI-thread task posted by ConnectionStateListener.onClosed. It opens UsbSuccessActivity from
 * MainActivity only while the USB disconnect flag is clear; otherwise it does nothing.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import com.neusoft.ssp.assis2.SspAssisManager;
import com.neusoft.ssp.geelyandroid.assistant.download.ActivityNavigator;

class ConnectSuccessRunnable implements Runnable {
    final ConnectionStateListener listener;

    ConnectSuccessRunnable(ConnectionStateListener listener) {
        super();
        this.listener = listener;
    }

    public void run() {
        if (!SspAssisManager.usbDisconnectFlag) {
            ActivityNavigator.navigate(this.listener.activity, UsbSuccessActivity.class, null, false);
        }
    }
}
