/*
 * Service connection for the main screen that only logs binding events. Neither callback reads the
 * stored activity or uses the binder.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class MainServiceConnection implements ServiceConnection {

    final MainActivity activity;

    MainServiceConnection(MainActivity view) {
        this.activity = view;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // The log text names a calendar connection whichever component has connected.
        Log.v("chuxl", "serviceCalendarConnection onServiceConnected");
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Log.v("chuxl", "serviceCalendarConnection onServiceDisconnected");

    }
}
