/*
 * Vibrates the device for 1000 ms through its service's vibrator whenever the Baidu client sends a
 * location notification.
 */
package com.neusoft.ssp.location.gps;

/**
 * 百度震动地理位置监听器
 * 
 * @see BaiduLocationService
 */
public class VibrateLocationListener extends com.baidu.location.BDNotifyListener {
	/**
	 * 百度定位服务
	 */
	GpsLocationService service;

	@Override
	public void onNotify(com.baidu.location.BDLocation bdLocation, float value) {
		this.service.vibrator.vibrate(1000);
	}
}
