/*
 * Location callbacks for AddCityActivity: a disabled provider hides the shared loading indicator,
 * status changes are reported to the user as short toasts, and the other callbacks only log.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

final class LocationStatusListener implements LocationListener {
    
    final AddCityActivity owner;
    
    LocationStatusListener(AddCityActivity addCityActivity) {
        owner = addCityActivity;
    }

	@Override
	public final void onLocationChanged(Location location) {
		// 当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
		Log.v("chuxl", "onLocationChanged==");
	}

	/**
	 * When a provider is turned off, no fix will come from it, so the loading indicator in
	 * WeatherDataManager is dismissed here.
	 */
	@Override
	public final void onProviderDisabled(String provider) {
		// Provider被disable时触发此函数，例如GPS被人工关闭
	    WeatherDataManager.dismissLoading();
	}

	@Override
	public final void onProviderEnabled(String provider) {
		Log.v("chuxl", "onProviderEnabled==");
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
		Log.v("chuxl", "onStatusChanged==");
		// Provider的状态在可见、不可见和暂时不可见之间改变时触发
		switch (status) {
		// Provider当前不在服务区域
		case LocationProvider.OUT_OF_SERVICE:
			// Each of the three status constants shows its own toast over the owner activity; any
			// other value passes through the switch without a message.
			Toast.makeText(owner, "当前GPS状态为服务区外状态", Toast.LENGTH_SHORT).show();
			break;

		// Provider暂停服务
		case LocationProvider.TEMPORARILY_UNAVAILABLE:
			Toast.makeText(owner, "当前GPS状态为暂停服务状态", Toast.LENGTH_SHORT).show();
			break;

		// Provider可见
		case LocationProvider.AVAILABLE:
			Toast.makeText(owner, "当前GPS状态为可见状态", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
