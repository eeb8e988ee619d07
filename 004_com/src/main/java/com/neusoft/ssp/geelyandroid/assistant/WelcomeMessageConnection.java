/*
 * Service connection for the welcome screen that only logs when the message service connects or
 * disconnects. Neither callback uses the stored activity or the binder.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class WelcomeMessageConnection implements ServiceConnection {

    final WelcomeActivity activity;

    WelcomeMessageConnection(WelcomeActivity view) {
        this.activity = view;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        Log.v("xy", "message serviceMessageConnected");
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Log.v("xy", "message serviceMessageDisconnected");
    }
}
