/*
 * Logs location events for BaiduLocationService and forwards found cities to that service's
 * CityListener, which must already be set when a city arrives.
 */
package com.neusoft.ssp.location.gps;

import android.util.Log;

class LoggingLocationCallback  implements LocationCallback {
	final BaiduLocationService service;

	LoggingLocationCallback(BaiduLocationService intentService) {
		service = intentService;
	}

	@Override
	public void onFail() {
		Log.e("chuxl", "onFail");
	}

	@Override
	public void onLocationChanged(double longitude, double latitude,
			double altitude, double accuracy, float bearing, float speed,
			long timeInMillis, String provider) {
		Log.e("chuxl", "Mainstart......onReflashLocation");
	}

	@Override
	public void onNoLocation() {

	}

	@Override
	public void onLocationRefresh() {
		Log.e("chuxl", "onReflashLocation");
	}

	@Override
	public void onCityFound(String province, double longtitude, double latitude) {
		Log.e("chuxl", "MainStart....onSuccess");
		Log.e("jin_x","定位城市:"+province);
		// The first argument is passed on as the city name, followed by the coordinates in
		// longitude, latitude order.
		service.cityListener.onCityName(province);
		service.cityListener.onCoordinates(longtitude, latitude);

	}
}
