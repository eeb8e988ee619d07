package com.neusoft.ssp.location.gps;

//定位回调
public interface LocationCallback {
	/***
	 * 获取定位城市
	 * @param city 城市名
	 */
	public void onCity(String city);
	
	/***
	 * 获取坐标
	 * @param latitude 纬度
	 * @param longitude 经度
	 */
	public void onCoordinates(double latitude, double longitude);
	
	/***
	 * 定位时间
	 * @param time 定位系统时间
	 */
	public void onTime(String time);
}
