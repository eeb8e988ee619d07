package com.neusoft.ssp.location.gps;

/**
 * @Description：定位接口。
 */
public interface LocationListener {

	/**
	 * 获取车辆当前的经纬度。
	 * @param longitude
	 * @param latitude
	 */
	public void onGetLocLat(double longitude, double latitude);
	
	/**
	 * 获取当前车辆所在的城市信息。
	 * @param city
	 */
	public void onGetLocation(String city);
	
	/**
	 * 获取当前的时间。
	 * @param time
	 */
	public void onGetLocTime(String time);
	
}
