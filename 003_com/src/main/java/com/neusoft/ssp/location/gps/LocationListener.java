/*
 * Callbacks through which MyLocation hands a fix to the screen: coordinates, city name and fix
 * time.
 */
package com.neusoft.ssp.location.gps;

/**
 * 定位回调监听
 */
public interface LocationListener {
	void onGetLocLat(double lat,double lon);
	void onGetLocation(String city);
	void onGetLocalTime(String time);

}
