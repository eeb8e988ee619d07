package com.neusoft.ssp.location.gps;

/**
 * 定位源枚举
 */
enum LocationSource
{
	/**
	 * WIFI定位
	 */
	WIFI,
	/**
	 * 基站定位
	 */
	NETWORK,
	/**
	 * GPS定位
	 */
	GPS
}
