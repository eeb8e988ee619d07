/*
 * Service connection for the USB accessory screen with empty callbacks, for bindings that need a
 * connection object but no reaction to it.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class UsbAccessoryServiceNullConnection implements ServiceConnection {

    final USBAccessoryActivity activity;

    UsbAccessoryServiceNullConnection(USBAccessoryActivity view) {
        this.activity = view;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
