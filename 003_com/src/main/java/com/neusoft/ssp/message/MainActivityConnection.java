/*
 * Holds the MainActivity it was created with, and answers service bind and unbind callbacks only
 * by writing a verbose log line under the tag "xy". It keeps no binder and does nothing else with
 * the service.
 */
package com.neusoft.ssp.message;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class MainActivityConnection implements ServiceConnection {
    
    final MainActivity activity;

    
     MainActivityConnection ( MainActivity activity )
    {
        this.activity = activity;
    }
    
    @Override 
    public void onServiceConnected(ComponentName name, IBinder service) 
    {
      Log.v("xy", "smsConnection onServiceConnected");
    }
    
    @Override 
    public void onServiceDisconnected(ComponentName name) {
      Log.v("xy", "smsConnection onServiceDisconnected");
    }
}
