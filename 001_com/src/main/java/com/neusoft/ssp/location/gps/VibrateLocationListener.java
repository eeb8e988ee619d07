package com.neusoft.ssp.location.gps;

/**
 * 百度震动地理位置监听器
 * 
 * @see BaiduLocationService
 */
public class VibrateLocationListener extends com.baidu.location.d {
	/**
	 * 百度定位服务
	 */
	BaiduLocationService service;

	@Override
	public void a(com.baidu.location.a_2 bdLocation, float value) {
		// service and its vibrator must be assigned before this callback fires.
		this.service.vibrator.vibrate(1000);
	}
}
