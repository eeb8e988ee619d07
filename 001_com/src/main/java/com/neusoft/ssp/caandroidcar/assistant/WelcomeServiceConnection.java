/*
 * Service connection for WelcomeActivity whose callbacks only log under tag xy and keep no
 * IBinder. Its log text matches MessageServiceConnection's but is written at verbose level.
 */
package com.neusoft.ssp.caandroidcar.assistant;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class WelcomeServiceConnection implements ServiceConnection {

    WelcomeServiceConnection(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        Log.v("xy", "message serviceMessageConnected");
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        Log.v("xy", "message serviceMessageDisconnected");
    }

    /**
     * 外部类WelcomeActivity对象的引用
     */
    final WelcomeActivity activity;
}
