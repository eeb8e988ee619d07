/*
 * Callbacks for location events; when BaiduLocationListener calls onSuccess, the first argument is
 * the city and the address argument is the time text.
 */
package com.neusoft.ssp.location.gps;

public interface LocationEventListener {
	public void onLocation(double longitude, double latitude, double altitude,
						   double accuracy, float bearing, float speed, long time,
						   String provider);

	public void onFail();

	public void onSuccess(String responce, double longitude, double latitude,
						  String address);

	public void onReflash();  	// 刷新

	public void onFinish();
}
