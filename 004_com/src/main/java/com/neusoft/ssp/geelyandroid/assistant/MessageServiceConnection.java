/*
 * ServiceConnection for the message service that only writes ConnLog verbose entries on connect
 * and disconnect. The IBinder is dropped, so no calls are made through the bound service from
 * here.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class MessageServiceConnection implements ServiceConnection {
    final MainActivity activity;

    MessageServiceConnection(MainActivity activity) {
        super();
        this.activity = activity;
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.v("ConnLog", "message serviceMessageConnected");
    }

    public void onServiceDisconnected(ComponentName name) {
        Log.v("ConnLog", "message serviceMessageDisconnected");
    }
}
