/*
 * Background service that publishes itself through a static context and listens for
 * activity-resume broadcasts with a TopAppServiceReceiver. onCreate stores the context and
 * registers the receiver. onStartCommand asks the system to restart the service if it is killed.
 * Binding is not supported.
 */
package com.neusoft.ssp.ca.car.assistant.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

public class TopAppService extends Service {

    public final static int PRECODE = 1;
    /**
     * Set in onCreate; the receiver uses it as the context for building intents.
     */
    public static  Context context; 

    private BroadcastReceiver IdleBroadcastReceiver = new TopAppServiceReceiver(this);

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("hq", "TopAppService ...onBind");
        return null;
    }

    private void registIdleBC() {
        IntentFilter filter = new IntentFilter();
        // Only this action is filtered, so the receiver sees no other broadcast from this
        // registration.
        filter.addAction("com.android.intent.action.RESUMED_ACTIVITY");
        registerReceiver(IdleBroadcastReceiver, filter);
    }

    @Override
    public void onCreate() {
        context=this;
        registIdleBC();
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Value 1 equals Service.START_STICKY, so the system recreates the service after killing
        // it.
        return PRECODE;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
