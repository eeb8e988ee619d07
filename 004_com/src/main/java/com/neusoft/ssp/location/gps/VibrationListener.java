/*
 * Vibrates the service's vibrator for 1000 ms on each Baidu notification; service must be assigned
 * before then.
 */
package com.neusoft.ssp.location.gps;

public class VibrationListener extends com.baidu.location.BDNotifyListener {	//震动监听

	GpsLocationService service; 	//服务
	
	@Override
	public void onNotify(com.baidu.location.BDLocation location, float direction) {
		service.vibrator.vibrate(1000L);
	}
}
