package com.cn.dormeza.ssp.weather.activity;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.cn.dormeza.ssp.weather.common.AppInfo;

// GPS status for the main page: a disabled provider closes the waiting dialog, a status change is
// shown as a toast.
class MainStartActivityClosure12 implements LocationListener {
	final MainStartActivity activity;

	MainStartActivityClosure12(MainStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(Location location) {
		Log.v("WeatherMain", "onLocationChanged");
	}

	@Override
	public void onProviderDisabled(String provider) {
		AppInfo.progressDismiss();
	}

	@Override
	public void onProviderEnabled(String provider) {
		Log.v("WeatherMain", "onProviderEnabled");
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		switch (status) {
		case LocationProvider.AVAILABLE:
			Toast.makeText(activity, "当前GPS状态为可见状态", Toast.LENGTH_SHORT).show();
			break;
		case LocationProvider.OUT_OF_SERVICE:
			Toast.makeText(activity, "当前GPS状态为服务区外状态", Toast.LENGTH_SHORT).show();
			break;
		case LocationProvider.TEMPORARILY_UNAVAILABLE:
			Toast.makeText(activity, "当前GPS状态为暂停服务状态", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
