package com.neusoft.ssp.botai.assistant;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

/**
 * Service connection that only logs under tag "binder"; the binder is never kept.
 */
class MainActivityClosure2 implements ServiceConnection {

    final MainActivity activity;

    MainActivityClosure2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.v("binder", "xiamiConnection onServiceConnected");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.v("binder", "xiamiConnection onServiceDisconnected");
    }
}
