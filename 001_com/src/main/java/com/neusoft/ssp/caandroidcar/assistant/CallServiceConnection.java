/*
 * Service connection built for USBAccessoryActivity whose two callbacks only log under tag xy; the
 * IBinder is dropped, so the bound service cannot be called through this object.
 */
package com.neusoft.ssp.caandroidcar.assistant;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class CallServiceConnection implements ServiceConnection {

    CallServiceConnection(USBAccessoryActivity usbaccessoryactivity) {
        this.activity = usbaccessoryactivity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.v("xy", "call onServiceConnected");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.v("xy", "call onServiceDisconnected");
    }

    /**
     * 外部类USBAccessoryActivity对象的引用
     */
    final USBAccessoryActivity activity;
}
