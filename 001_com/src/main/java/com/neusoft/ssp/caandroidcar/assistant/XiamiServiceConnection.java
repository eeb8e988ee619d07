/*
 * Service connection built for USBAccessoryActivity that records connect and disconnect in the
 * verbose log under tag chuxl. It keeps no IBinder, so nothing can be called on the bound service
 * through it.
 */
package com.neusoft.ssp.caandroidcar.assistant;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class XiamiServiceConnection implements ServiceConnection {

    XiamiServiceConnection(USBAccessoryActivity usbaccessoryactivity) {
        this.activity = usbaccessoryactivity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.v("chuxl", "xiamiConnection onServiceConnected");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.v("chuxl", "xiamiConnection onServiceDisconnected");
    }

    /**
     * 外部类USBAccessoryActivity对象的引用
     */
    final USBAccessoryActivity activity;
}
