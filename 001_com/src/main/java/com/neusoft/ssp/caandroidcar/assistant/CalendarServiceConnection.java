/*
 * Keeps the bind callbacks for one service on behalf of USBAccessoryActivity. Each callback writes
 * a single fixed verbose line under tag chuxl and returns, and the IBinder passed in is not kept.
 */
package com.neusoft.ssp.caandroidcar.assistant;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class CalendarServiceConnection implements ServiceConnection {

    CalendarServiceConnection(USBAccessoryActivity usbaccessoryactivity) {
        this.activity = usbaccessoryactivity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.v("chuxl", "serviceCalendarConnection onServiceConnected");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Android calls this when the service's process is lost, not after unbindService; the
        // binding stays in place, so onServiceConnected can run again later.
        Log.v("chuxl", "serviceCalendarConnection onServiceDisconnected");
    }

    /**
     * 外部类USBAccessoryActivity对象的引用
     */
    final USBAccessoryActivity activity;
}
