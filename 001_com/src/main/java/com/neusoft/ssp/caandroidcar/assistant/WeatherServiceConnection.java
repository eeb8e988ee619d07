/*
 * Service connection built for USBAccessoryActivity whose callbacks log one fixed verbose line
 * under tag chuxl; the IBinder is not kept, so nothing can call the bound service through it.
 */
package com.neusoft.ssp.caandroidcar.assistant;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class WeatherServiceConnection implements ServiceConnection {

    WeatherServiceConnection(USBAccessoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.v("chuxl", "weatherConnection onServiceConnected");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.v("chuxl", "weatherConnection onServiceDisconnected");
    }

    /**
     * 外部类USBAccessoryActivity对象的引用
     */
    final USBAccessoryActivity activity;
}
