/*
 * Reacts to location-provider callbacks for the activity. Disabling the provider dismisses the
 * shared loading indicator, and status changes show a short toast naming the new state. Location
 * changes and provider enabling are only logged.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

// ======================== GpsStatusListener ========================

/**
 * GPS定位状态监听器，监听GPS位置变化和状态变化事件
 */
final class GpsStatusListener implements LocationListener {

	final MainActivity2 activity;

	GpsStatusListener(MainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onLocationChanged(Location location) {
		Log.v("chuxl", "onLocationChanged==");

	}

	@Override
	public final void onProviderDisabled(String provider) {
		// Clears the loading state, because no location result will arrive from a disabled
		// provider.
		WeatherDataManager.dismissLoading();
	}

	@Override
	public final void onProviderEnabled(String provider) {
		Log.v("chuxl", "onProviderEnabled==");
	}

	@Override
	public final void onStatusChanged(String source, int status, Bundle extras) {
		Log.v("chuxl", "onStatusChanged==");
		// Only the three LocationProvider constants are handled; any other status value shows no
		// toast.
		switch (status) {
		case LocationProvider.AVAILABLE:
			Toast.makeText(activity, "当前GPS状态为可见状态", Toast.LENGTH_SHORT)
					.show();
			break;
		case LocationProvider.OUT_OF_SERVICE:
			Toast.makeText(activity, "当前GPS状态为服务区外状态", Toast.LENGTH_SHORT)
					.show();
			break;
		case LocationProvider.TEMPORARILY_UNAVAILABLE:
			Toast.makeText(activity, "当前GPS状态为暂停服务状态", Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}
}
