/*
 * Service connection built for USBAccessoryActivity whose callbacks log at error level under tag
 * xy and keep nothing from the bound service. WelcomeServiceConnection logs the same text at
 * verbose level.
 */
package com.neusoft.ssp.caandroidcar.assistant;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class MessageServiceConnection implements ServiceConnection {

    MessageServiceConnection(USBAccessoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        Log.e("xy", "message serviceMessageConnected");
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        Log.e("xy", "message serviceMessageDisconnected");
    }

    /**
     * 外部类USBAccessoryActivity对象的引用
     */
    final USBAccessoryActivity activity;
}
