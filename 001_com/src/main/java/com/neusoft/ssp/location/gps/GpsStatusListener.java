/*
 * Tracks GPS engine events for NaviLocationManager. The first fix stops Baidu positioning and
 * marks GPS as started, a stop event resets the satellite count, and each satellite status update
 * recounts the satellites used in the fix.
 */
package com.neusoft.ssp.location.gps;

import android.location.GpsSatellite;
import android.location.GpsStatus;

/**
 * GPS定位监听器，监听GPS状态变化
 */
class GpsStatusListener implements GpsStatus.Listener {
	final NaviLocationManager manager;

	/**
	 * @param naviLocationManager
	 */
	public GpsStatusListener(NaviLocationManager naviLocationManager) {
		manager = naviLocationManager;
	}

	@Override
	public void onGpsStatusChanged(int status) {
		switch (status) {
		case GpsStatus.GPS_EVENT_FIRST_FIX:
			if (manager.baiduLocator != null)
				manager.baiduLocator.stop();// 停止百度定位
			NaviLocationManager.gpsStarted = true;
			break;
		case GpsStatus.GPS_EVENT_STOPPED:
			manager.satelliteCount = 0;
			break;

		case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
			int i = 0;

			// Counts only satellites used in the fix, so 9 visible satellites with 6 in the fix
			// give satelliteCount 6.
			for (GpsSatellite sate : manager.locationManager.getGpsStatus(null)
					.getSatellites()) {
				if (sate.usedInFix()) // 用于定位的卫星
					i++;
			}
			manager.satelliteCount = i;// 卫星的数量
			break;
		default:
			break;
		}
	}
}
