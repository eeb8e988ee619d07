package com.neusoft.ssp.location.gps;

/**
 * 定位回调监听
 */
public interface LocationListener {
	/**
	 * Implemented in MyLocation, which passes longitude first and latitude second.
	 */
	void onGetLocLat(double lat,double lon);
	void onGetLocation(String city);
	void onGetLocalTime(String time);

}
