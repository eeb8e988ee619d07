/*
 * Receives the binding callbacks for the demo activity's weather service binding, logging each
 * connect and disconnect under the tag weather_demo.
 */
package com.cn.dormeza.ssp.weather.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class WeatherConnection implements ServiceConnection {
	final DemoActivity activity;
	WeatherConnection(DemoActivity demoActivity) {
		this.activity = demoActivity;
	}
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The IBinder is not kept, so nothing can call the service through it.
		Log.e("weather_demo", "weatherConnection onServiceConnected");
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Android calls this when the bound service's process is lost, not after a normal unbind.
		Log.e("weather_demo", "weatherConnection onServiceDisconnected");
	}

}
