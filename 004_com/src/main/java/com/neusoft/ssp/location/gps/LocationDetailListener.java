/*
 * Receives the city, coordinates and time text of a fix, in that order, from MainLocationListener.
 */
package com.neusoft.ssp.location.gps;

//地址详情监听
public interface LocationDetailListener {
	public void onCity(String city); // 监听定位城市

	public void onCoordinates(double latitude, double longitude); 	// 监听坐标

	public void onTime(String time); // 监听定位系统时间
}
