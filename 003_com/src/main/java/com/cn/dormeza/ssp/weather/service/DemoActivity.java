/*
 * Shows the demo layout and binds to the weather service through a WeatherConnection that is
 * created with the activity and only logs when the connection opens or drops.
 */
package com.cn.dormeza.ssp.weather.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.cn.dormeza.ssp.weather.R;

public class DemoActivity extends Activity {
	private ServiceConnection weatherConnection = new WeatherConnection(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demo);
		// The service is found by action name; BIND_AUTO_CREATE starts it if it is not already
		// running, so the connection's callbacks can fire.
		bindService(new Intent("com.cn.dormeza.ssp.weather.service.WeatherService"), weatherConnection, Context.BIND_AUTO_CREATE);
	}
}
