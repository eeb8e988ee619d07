/*
 * Service connection for the USB accessory screen that only logs connect and disconnect events.
 * Neither callback uses the stored activity or the binder.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class UsbAccessoryServiceCalendarConnection implements ServiceConnection {

    final USBAccessoryActivity activity;

    UsbAccessoryServiceCalendarConnection(USBAccessoryActivity view) {
        this.activity = view;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // The log text names a calendar connection, the same text the main screen's connection
        // logs.
        Log.v("chuxl", "serviceCalendarConnection onServiceConnected");
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Log.v("chuxl", "serviceCalendarConnection onServiceDisconnected");

    }
}
