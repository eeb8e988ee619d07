package com.neusoft.ssp.location.gps;

//定位模式,单次定位,循环定位
public enum LocationMode { 	
	/**
	 * A ONE_TIME request is removed after its first delivered event.
	 */
	ONE_TIME, // 单次连接 
	/**
	 * MULTI_TIMES requests keep network locating alive in the manager.
	 */
	MULTI_TIMES // 多次连接
}
