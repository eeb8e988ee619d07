/*
 * Connection callbacks for the binding logged as weatherConnection. Each one writes a single
 * verbose ServiceLog line and has no other effect, so connecting or losing the service changes no
 * state here.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

//天气
class WeatherServiceConnection implements ServiceConnection {

	final MainActivity activity;

	WeatherServiceConnection(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
		Log.v("ServiceLog", "weatherConnection onServiceConnected");
	}

	public void onServiceDisconnected(ComponentName componentname) {
		Log.v("ServiceLog", "weatherConnection onServiceDisconnected");
	}
}
