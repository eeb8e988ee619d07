package com.neusoft.ssp.botai.assistant;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

/**
 * Service connection that only logs under tag "xy"; the binder is never kept.
 */
class MainActivityClosure4 implements ServiceConnection {

    final MainActivity activity;

    MainActivityClosure4(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.v("xy", "message serviceMessageConnected");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.v("xy", "message serviceMessageDisconnected");
    }
}
