package com.neusoft.ssp.botai.assistant;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

/**
 * Service connection for MainActivity; both callbacks only log under tag "xy" and keep no
 * reference to the binder.
 */
class MainActivityClosure implements ServiceConnection {

    final MainActivity activity;

    MainActivityClosure(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.v("xy", "call onServiceConnected");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.v("xy", "call onServiceDisconnected");
    }
}
