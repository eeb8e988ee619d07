/*
 * Default listener that GpsLocationService.startLocating gives to NaviLocationManager; it
 * implements both the event and the GPS listener interfaces. Most callbacks only log, and
 * onReflashLocation routes into onLocation. onSuccess passes the city, coordinates and time text
 * to the service's detail listener, then to each registered callback.
 */
package com.neusoft.ssp.location.gps;

import android.util.Log;

class MainLocationListener implements LocationEventListener, GPSListener {

	final GpsLocationService service;

	MainLocationListener(GpsLocationService service) {
		this.service = service;
	}

	@Override
	public void onFail() {
		Log.e("navi_dev", "onFail");
	}

	@Override
	public void onLocation(double longitude, double latitude, double altitude,
			double accuracy, float bearing, float speed, long time,
			String provider) {
		Log.e("navi_dev", "Mainstart......onReflashLocation");
	}

	// 地址信息与时间
	@Override
	public void onSuccess(String city, double longitude, double latitude,
			String address) {
		Log.e("navi_dev", "MainStart....onSuccess");
		Log.e("loc_dev", "定位城市:" + city);
		// As NaviLocationManager relays Baidu results, the address argument holds the fix time
		// text, which is why it goes to onTime.
		Log.e("loc_dev", "时间：" + address);
		if (service.detailListener != null) {
			service.detailListener.onCity(city);
			// The coordinate order flips to latitude first here.
			service.detailListener.onCoordinates(latitude, longitude);
			service.detailListener.onTime(address);
		}
		if (service.callbacks != null) {
			for (int i = 0; i < service.callbacks.size(); i++) {
				// After the loop, the service's callback field points at the last callback in the
				// list.
				service.callback = service.callbacks.get(i);
				service.callback.onCity(city);
				service.callback.onCoordinates(latitude, longitude);
				service.callback.onTime(address);
				Log.e("loc_dev", "mcliLisList over");
			}
		}
	}

	@Override
	public void onReflash() {
		Log.e("navi_dev", "onReflashLocation");
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onFailed() {
	}

	@Override
	public void onTimeOut() {
		Log.e("navi_dev", "onTimeOut");
	}

	@Override
	public void onDisable() {
		Log.e("navi_dev", "onDisable");
	}

	@Override
	public void onReflashLocation(double longitude, double latitude, double altitude,
			double accuracy, float bearing, float speed, long time,
			String provider) {
		onLocation(longitude, latitude, altitude, accuracy, bearing, speed, time, provider);
	}

	@Override
	public void onSetGpsSignal(int signal) {
	}

	@Override
	public void timerBack() {
	}
}
