package com.neusoft.ssp.location.gps;

// 定位提供者 WiFi/网络/GPS
enum LocationProvider {	
	/**
	 * The manager starts with GPS as its default value.
	 */
	WIFI, 	// 通过WiFi
	NETWORK, // 通过基站
	GPS 	// 通过GPS
}
